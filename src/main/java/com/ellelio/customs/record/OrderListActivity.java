/*
 * Paged list of ASNDetail records that match filters passed in the starting Intent. onCreate and
 * both pull gestures call regcheckquery with the user ID from BasicActivity, a page number and a
 * page size of 10. The fields page and isRefresh are shared between the pull listener and the HTTP
 * callbacks. A checkquery success merges the returned page into listDatas (cleared first after a
 * pull-down), toggles the empty view and hands the list to the adapter. An error resets the page
 * counter to match what has been loaded.
 */
package com.ellelio.customs.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.adapter.myAdapteer;
import com.ellelio.basic.BasicActivity;
import com.ellelio.customs.vo.ASNDetail;
import com.ellelio.net.NetRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.util.Util;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BasicActivity implements OnClickListener {
	private List<ASNDetail> listDatas;
	private List<ASNDetail> baseDatas;
	private myAdapteer myAdapter;

	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private LinearLayout nulltext;

	/**
	 * The 1-based page to request next. Pull-up increments it before the request, and pull-down
	 * resets it to 1.
	 */
	private int page = 1;
	/**
	 * Set by pull-down so the next successful response replaces the list instead of adding to it.
	 */
	private boolean isRefresh = false;

	private LinearLayout backq;
	private ProgressBar pb = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		// The adapter starts with no collection; data reaches it only through setColl in
		// onHttpSuccess.
		myAdapter = new myAdapteer(this, null);
		listDatas = new ArrayList<ASNDetail>();
		initView();
		// Initial load asks for page 1 with 10 rows. The filter values come from the Intent extras
		// fLotKey, fDeclaractionKey, fResult, fStartDate and fEndDate.
		getNetClient().regcheckquery(
				getfUserID(), 
				page, 
				10,
				getIntent().getStringExtra("fLotKey"),
				getIntent().getStringExtra("fDeclaractionKey"), 
				getIntent().getStringExtra("fResult"),
				getIntent().getStringExtra("fStartDate"), 
				getIntent().getStringExtra("fEndDate"));
	
	}

	private void initView() {
		backq = (LinearLayout) findViewById(R.id.backq);
		backq.setOnClickListener(this);
		pb = (ProgressBar) findViewById(R.id.pb);
		 nulltext = (LinearLayout) findViewById(R.id.shouhuonulltext);
		mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.shouhuo_listview);

		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(myAdapter);

		// BOTH enables pull-down (reload from page 1) and pull-up (next page).
		mPullRefreshListView.setMode(Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(new OnMyRefreshListener());

	}

	
	public class OnMyRefreshListener implements
			PullToRefreshBase.OnRefreshListener2 {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase refreshView) {
		
			page = 1;
			// The list is not cleared here but when the response arrives, so the old rows stay
			// visible while the request runs.
			isRefresh = true;
			getNetClient().regcheckquery(
					getfUserID(), 
					page, 
					10,
					getIntent().getStringExtra("fLotKey"),
					getIntent().getStringExtra("fDeclaractionKey"), 
					getIntent().getStringExtra("fResult"),
					getIntent().getStringExtra("fStartDate"), 
					getIntent().getStringExtra("fEndDate"));
			
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase refreshView) {
			// Incremented before the request; if the request fails, onHttpError winds it back.
			page += 1;
			getNetClient().regcheckquery(
					getfUserID(), 
					page, 
					10,
					getIntent().getStringExtra("fLotKey"),
					getIntent().getStringExtra("fDeclaractionKey"), 
					getIntent().getStringExtra("fResult"),
					getIntent().getStringExtra("fStartDate"), 
					getIntent().getStringExtra("fEndDate"));
			
		}
	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);

		switch (request) {
		case checkquery:
			pb.setVisibility(View.GONE);
			// Ends the pull indicator whichever gesture started the request.
			mPullRefreshListView.onRefreshComplete();
			if (isRefresh) {
				listDatas.clear();
				isRefresh = false;
			}

			baseDatas = (List<ASNDetail>) obj;
			// The list returned by Util.addDatas becomes the new listDatas that the adapter shows.
			listDatas = Util.addDatas(baseDatas, listDatas);
			
			// The empty view is shown only when the merged list is empty, not merely when the
			// latest page returned nothing.
			if(listDatas.size()==0){
				nulltext.setVisibility(View.VISIBLE);
			}else{
				nulltext.setVisibility(View.GONE);
			}
			
			myAdapter.setColl(listDatas);
			myAdapter.notifyDataSetChanged();
			break;

		
		default:
			break;
		}
	}

	@Override
	protected void onHttpError(int result, NetRequest request, Object obj) {
		super.onHttpError(result, request, obj);
		pb.setVisibility(View.GONE);
		mPullRefreshListView.onRefreshComplete();
		// Clearing the flag on failure stops a failed pull-down from wiping the list on a later
		// pull-up success.
		isRefresh = false;
		// The page becomes the count of loaded rows divided by 10, rounded up. With 25 rows, (25 +
		// 9) / 10 = 3, so the next pull-up asks for page 4. With no rows it stays at 1.
		page = Math.max(1, (listDatas.size() + 9) / 10);// 请求失败时页码回到已加载的页数
	}

	@Override
	public void onBackPressed() {
		// The default back handling finishes this activity, and SearchActivity is then started
		// explicitly.
		super.onBackPressed();
		startActivity(new Intent(this, SearchActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backq:
			startActivity(new Intent(this, SearchActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
}
