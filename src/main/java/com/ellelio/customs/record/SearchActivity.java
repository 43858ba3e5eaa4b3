/*
 * Search screen that collects a declaration number, batch and check result, picks a date range and
 * opens OrderListActivity with them as extras, then closes itself. The week, month and three-month
 * buttons compute the range back from today with getDate. The two dialog methods store custom
 * "yyyy-M-d"-style strings in qiDate and zhongDate for the search button. When no custom date is
 * set, the search button falls back to the last seven days. The back control exits the whole
 * process only on a second press within three seconds.
 */
package com.ellelio.customs.record;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelio.basic.BasicActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SearchActivity extends BasicActivity implements OnClickListener {
	private LinearLayout back;// 退出
	private TextView sousuo, qi, zhong;
	private TextView zhou, yue, sanyue;
	private EditText danhao, jieguo, pici;// 报关单号，检查结果，批次
	/**
	 * Initial DatePicker position for both dialogs; monthOfYear is Calendar's zero-based month, so
	 * the dialogs add 1 when building a string.
	 */
	int year, monthOfYear, dayOfMonth;// 年，月，日
	/**
	 * An empty string means no date was chosen; the search button tests both values for "" to
	 * decide whether to apply the seven-day default.
	 */
	String qiDate = "";// 起始时间，结束时间
	String zhongDate = "";
	/**
	 * Set only by getDate, which must run before onClick reads date, calendar or format; otherwise
	 * they are null.
	 */
	Date date;
	Calendar calendar;
	SimpleDateFormat format;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initView();
	}

	private void initView() {
		danhao = (EditText) findViewById(R.id.danhao);
		jieguo = (EditText) findViewById(R.id.jieguo);
		pici = (EditText) findViewById(R.id.pici);
		zhou = (TextView) findViewById(R.id.zhou);
		yue = (TextView) findViewById(R.id.yue);
		sanyue = (TextView) findViewById(R.id.sanyue);
		sousuo = (TextView) findViewById(R.id.sousuo);
		back = (LinearLayout) findViewById(R.id.back);
		qi = (TextView) findViewById(R.id.qi);
		zhong = (TextView) findViewById(R.id.zhong);

		back.setOnClickListener(this);
		zhou.setOnClickListener(this);
		yue.setOnClickListener(this);
		sanyue.setOnClickListener(this);
		qi.setOnClickListener(this);
		zhong.setOnClickListener(this);
		sousuo.setOnClickListener(this);

		// This local calendar shadows the field, so the field stays unset until getDate runs.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		monthOfYear = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
	}

	@SuppressLint("SimpleDateFormat")
	void getDate() {
		long time = System.currentTimeMillis();// 当前时间
		date = new Date(time);
		calendar = Calendar.getInstance();
		format = new SimpleDateFormat("yyyy-MM-dd");
	}

	/**
	 * Starts at 0, so the first press always exceeds 3000 ms and only shows the toast.
	 */
	private long mExitTime;// 记录双击退出的时间间隔

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if ((System.currentTimeMillis() - mExitTime) > 3000) {
				showToast("再按一次退出程序");
				mExitTime = System.currentTimeMillis();
			} else {
				// Terminates the process; finish is reached only if exit returns.
				System.exit(0);
				finish();
			}
			break;
		case R.id.zhou:
			getDate();
			calendar.add(Calendar.DATE, -7);
			// Formatted with the zero-padded yyyy-MM-dd pattern, unlike the dialog strings.
			qiDate = format.format(calendar.getTime());
			// 计算时间一个星期前
			zhongDate = format.format(date);// 当前时间

			// Each range button and the search button send the same five extras under these keys,
			// then finish so this screen leaves the back stack.
			Intent intentZhou = new Intent(this, OrderListActivity.class);
			intentZhou.putExtra("fDeclaractionKey", danhao.getText().toString());
			intentZhou.putExtra("fLotKey", pici.getText().toString());
			intentZhou.putExtra("fResult", jieguo.getText().toString());
			intentZhou.putExtra("fStartDate", qiDate);
			intentZhou.putExtra("fEndDate", zhongDate);
			startActivity(intentZhou);
			finish();
			break;
		case R.id.yue:
			getDate();
			zhongDate = format.format(date);// 当前日期
			// Calendar.add clamps the day when the earlier month is shorter, so day 31 moved into
			// a 30-day month becomes day 30.
			calendar.add(Calendar.MONTH, -1);// 上一个月是-1
			qiDate = format.format(calendar.getTime());// 一个月前的同一天

			Intent intentYue = new Intent(this, OrderListActivity.class);
			intentYue.putExtra("fDeclaractionKey", danhao.getText().toString());
			intentYue.putExtra("fLotKey", pici.getText().toString());
			intentYue.putExtra("fResult", jieguo.getText().toString());
			intentYue.putExtra("fStartDate", qiDate);
			intentYue.putExtra("fEndDate", zhongDate);
			startActivity(intentYue);
			finish();
			break;
		case R.id.sanyue:
			getDate();
			zhongDate = format.format(date);// 当前日期
			calendar.add(Calendar.MONTH, -3);
			qiDate = format.format(calendar.getTime());

			Intent intentSanyue = new Intent(this, OrderListActivity.class);
			intentSanyue.putExtra("fDeclaractionKey", danhao.getText()
					.toString());
			intentSanyue.putExtra("fLotKey", pici.getText().toString());
			intentSanyue.putExtra("fResult", jieguo.getText().toString());
			intentSanyue.putExtra("fStartDate", qiDate);
			intentSanyue.putExtra("fEndDate", zhongDate);
			startActivity(intentSanyue);
			finish();
			break;
		case R.id.qi:
			disPlayDialogQiDate();
			break;
		case R.id.zhong:
			disPlayDialogZhongDate();
			break;
		case R.id.sousuo:
			// The default applies only when both dates are empty; if just one was chosen, the
			// other is sent as "".
			if (qiDate.equals("") && zhongDate.equals("")) {
				getDate();
				calendar.add(Calendar.DATE, -7);
				qiDate = format.format(calendar.getTime());
				// 计算时间一个星期前
				zhongDate = format.format(date);// 当前时间

				Intent intentDefault = new Intent(this, OrderListActivity.class);
				intentDefault.putExtra("fDeclaractionKey", danhao.getText()
						.toString());
				intentDefault.putExtra("fLotKey", pici.getText().toString());
				intentDefault.putExtra("fResult", jieguo.getText().toString());
				intentDefault.putExtra("fStartDate", qiDate);
				intentDefault.putExtra("fEndDate", zhongDate);
				startActivity(intentDefault);
				finish();
			} else {
				Intent intentSousuo = new Intent(this, OrderListActivity.class);
				intentSousuo.putExtra("fDeclaractionKey", danhao.getText()
						.toString());
				intentSousuo.putExtra("fLotKey", pici.getText().toString());
				intentSousuo.putExtra("fResult", jieguo.getText().toString());
				intentSousuo.putExtra("fStartDate", qiDate);
				intentSousuo.putExtra("fEndDate", zhongDate);
				// Writes the chosen range to standard output before starting the list screen.
				System.out.println("  " + qiDate + " " + zhongDate);
				startActivity(intentSousuo);
				finish();
			}
			break;
		default:
			break;
		}
	}

	private void disPlayDialogQiDate() {// 显示对话框
		Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.mydialog_qidate);

		DatePicker datePickerqi = (DatePicker) myDialog.getWindow()
				.findViewById(R.id.datePicker);

		// qiDate is assigned as soon as the dialog opens, before confirm, so it holds the picker's
		// starting date even if the user never changes it. Example: monthOfYear 2 gives "-03-",
		// while the day is not padded, so day 5 stays "5".
		if (monthOfYear < 9) {// 月份小于10时添上“0”
			qiDate = year + "-" + "0" + (monthOfYear + 1) + "-" + dayOfMonth;
		} else {
			qiDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
		}

		datePickerqi.init(year, monthOfYear, dayOfMonth,
				new OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// These parameters shadow the fields, so picking a date updates only
						// qiDate; year, monthOfYear and dayOfMonth keep their old values for the
						// next opening.
						if (monthOfYear < 9) {// 月份小于10时添上“0”
							qiDate = year + "-" + "0" + (monthOfYear + 1) + "-"
									+ dayOfMonth;
						} else {
							qiDate = year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth;
						}
					}
				});
		TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(
				R.id.md_tv2);// 确定
		TextView qiundo = (TextView) myDialog.getWindow().findViewById(
				R.id.qiundo);// 撤销
		md_tv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				// Confirm copies the current qiDate into the start label.
				qi.setText(qiDate);
			}
		});
		qiundo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				// Undo clears the start date, so the search button can fall back to its default
				// range when the end date is empty too.
				qiDate = "";
				qi.setText("请选择时间");
			}
		});
	}

	private void disPlayDialogZhongDate() {// 显示对话框
		Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.mydialog_zhongdate);

		DatePicker datePickerZhong = (DatePicker) myDialog.getWindow()
				.findViewById(R.id.datePicker);

		// Resets the shared picker position to today, so after this dialog the start dialog also
		// opens on today.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		monthOfYear = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		if (monthOfYear < 9) {// 月份小于10时添上“0”
			// The same month-only padding as the start dialog, here stored in zhongDate as soon as
			// the dialog opens.
			zhongDate = year + "-" + "0" + (monthOfYear + 1) + "-" + dayOfMonth;
		} else {
			zhongDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
		}

		datePickerZhong.init(year, monthOfYear, dayOfMonth,
				new OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						if (monthOfYear < 9) {// 月份小于10时添上“0”
							zhongDate = year + "-" + "0" + (monthOfYear + 1)
									+ "-" + dayOfMonth;
						} else {
							zhongDate = year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth;
						}
					}
				});
		TextView md_tv2 = (TextView) myDialog.getWindow().findViewById(
				R.id.md_tv2);// 确定
		TextView undo = (TextView) myDialog.getWindow().findViewById(R.id.undo);// 撤销
		md_tv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				// Confirm copies the current zhongDate into the end label.
				zhong.setText(zhongDate);
			}
		});
		undo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				// Undo clears the end date and restores the prompt text.
				zhongDate = "";
				zhong.setText("请选择时间");
			}
		});
	}
}
