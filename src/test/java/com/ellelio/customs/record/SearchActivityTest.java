/*
 * Robolectric tests of the search form, run without a server. The week, month and three-month
 * buttons, and the search button after dates are picked in dialogs, must each start
 * OrderListActivity with the filter extras and a start-end date range. Clearing a date must fall
 * back to the last week, and a first back press must warn with a toast.
 */
package com.ellelio.customs.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/**
	 * Clicks the button, takes the next started intent off the shadow's queue, and asserts that it
	 * targets OrderListActivity before returning it.
	 */
	private static Intent search(SearchActivity activity, int button) {
		activity.findViewById(button).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void assertRange(Intent intent, LocalDate start, LocalDate end) {
		// LocalDate.toString pads to yyyy-MM-dd, so the quick buttons must send padded dates: on
		// 2026-03-05 the week button must send 2026-02-26 to 2026-03-05.
		assertEquals(start.toString(), intent.getStringExtra("fStartDate"));
		assertEquals(end.toString(), intent.getStringExtra("fEndDate"));
	}

	@Test
	public void quickButtonsSendTheFiltersAndTheirRange() {
		LocalDate today = LocalDate.now();
		SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
		ServerTest.type(activity, R.id.danhao, "310120260001");
		ServerTest.type(activity, R.id.pici, "L2026-01");
		ServerTest.type(activity, R.id.jieguo, "合格");
		Intent intent = search(activity, R.id.zhou);
		assertEquals("310120260001", intent.getStringExtra("fDeclaractionKey"));
		assertEquals("L2026-01", intent.getStringExtra("fLotKey"));
		assertEquals("合格", intent.getStringExtra("fResult"));
		assertRange(intent, today.minusDays(7), today);

		// minusMonths clamps to the month's end: from 2026-03-31 the month button must start at
		// 2026-02-28.
		assertRange(search(Robolectric.setupActivity(SearchActivity.class), R.id.yue), today.minusMonths(1), today);
		assertRange(search(Robolectric.setupActivity(SearchActivity.class), R.id.sanyue), today.minusMonths(3), today);
	}

	private static void pick(SearchActivity activity, int field, int year, int month, int day, int button) {
		activity.findViewById(field).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month, day);
		dialog.findViewById(button).performClick();
	}

	@Test
	public void datesChosenInTheDialogsReachTheList() {
		SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
		pick(activity, R.id.qi, 2026, 2, 5, R.id.md_tv2);
		pick(activity, R.id.zhong, 2026, 10, 20, R.id.md_tv2);
		// The picked date shows as "2026-03-5": the month is padded and shifted by one, while the
		// day stays unpadded. The server's date parser splits on "-", so it accepts either form.
		assertEquals("2026-03-5", ((TextView) activity.findViewById(R.id.qi)).getText().toString());

		Intent intent = search(activity, R.id.sousuo);
		assertEquals("2026-03-5", intent.getStringExtra("fStartDate"));
		// Month 10 in the picker becomes "11" in the end date.
		assertEquals("2026-11-20", intent.getStringExtra("fEndDate"));
	}

	@Test
	public void searchWithNoDateLeftChosenSendsTheLastWeek() {
		SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
		// Clearing the start date resets its field to "请选择时间". With no date chosen, search must
		// send the last seven days up to today.
		pick(activity, R.id.qi, 2026, 2, 5, R.id.qiundo);
		assertEquals("请选择时间", ((TextView) activity.findViewById(R.id.qi)).getText().toString());

		LocalDate today = LocalDate.now();
		assertRange(search(activity, R.id.sousuo), today.minusDays(7), today);
	}

	@Test
	public void firstBackAsksForASecond() {
		SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
		// The first back press only warns with a toast; it does not exit.
		activity.findViewById(R.id.back).performClick();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}
}
