/*
 * Binds a list of ASNDetail records to a ListView, one row per record. Each row is inflated from
 * item_record and its nine TextViews are filled with "label：value" text. setColl swaps the backing
 * list and turns null into an empty list, so getCount, getItem and getView always have a list to
 * read. setColl does not call notifyDataSetChanged, so callers must do that to redraw.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelio.customs.record.R;
import com.ellelio.customs.vo.ASNDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 检验记录列表的适配器，每条记录一行
 */
public class myAdapteer extends BaseAdapter {
	/**
	 * IDS, LABELS and the values array in getView are parallel by index: IDS[i] shows LABELS[i]
	 * joined to values[i]. Adding a field means adding it at the same position in all three, or
	 * labels and values will shift.
	 */
	private static final int[] IDS = { R.id.fNo, R.id.fMoveName, R.id.fLotKey, R.id.fDeclaractionKey,
			R.id.fDeclareCompany, R.id.fResult, R.id.fCheckUser, R.id.fPassUser, R.id.fTime };
	private static final String[] LABELS = { "编号", "发货仓库", "批次", "报关单号", "报关单位", "结论", "检测人员",
			"签发人员", "检测时间" };

	private Context context;
	private List<ASNDetail> coll;

	public myAdapteer(Context context, List<ASNDetail> coll) {
		this.context = context;
		setColl(coll);
	}

	public void setColl(List<ASNDetail> coll) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.coll = coll == null ? new ArrayList<ASNDetail>() : coll;
	}

	@Override
	public int getCount() {
		return coll.size();
	}

	@Override
	public Object getItem(int position) {
		return coll.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row's position, so it is not tied to the record shown there.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; this is harmless because all nine fields are rewritten
		// below. A null field shows as "null", since string concatenation turns null into that
		// text.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_record, parent, false);
		}
		ASNDetail d = coll.get(position);
		String[] values = { d.fNo, d.fMoveName, d.fLotKey, d.fDeclaractionKey, d.fDeclareCompany, d.fResult,
				d.fCheckUser, d.fPassUser, d.fTime };
		for (int i = 0; i < IDS.length; i++) {
			((TextView) convertView.findViewById(IDS[i])).setText(LABELS[i] + "：" + values[i]);
		}
		return convertView;
	}
}
