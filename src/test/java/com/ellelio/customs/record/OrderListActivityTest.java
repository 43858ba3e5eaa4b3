/*
 * Robolectric tests of the paged record list against the local server from ServerTest. They cover
 * the first page of ten, pulling up for the next page and down to reload, failed pulls that keep
 * the current rows, the empty-result text, error toasts, and both back paths to the search form.
 * list() stores a user id in preferences and starts the activity with search extras. pull() fakes
 * a finger drag so the pull-to-refresh view starts a load, and waitFor then idles the main looper
 * until the reply arrives.
 */
package com.ellelio.customs.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelio.net.NetClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest extends ServerTest {

	private static OrderListActivity list(String userID, String lot) {
		// commit finishes the write before returning, so the activity can read fUserID as soon as
		// it is created.
		RuntimeEnvironment.getApplication().getSharedPreferences("info", 0).edit().putString("fUserID", userID)
				.commit();
		// Empty key and result extras match any record, because the server's matches treats an
		// empty value as no filter; the date range covers all of 2026.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
				.putExtra("fDeclaractionKey", "").putExtra("fLotKey", lot).putExtra("fResult", "")
				.putExtra("fStartDate", "2026-1-1").putExtra("fEndDate", "2026-12-31");
		return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
	}

	private static ListView listView(OrderListActivity activity) {
		// PullToRefreshListView wraps an inner ListView; getRefreshableView returns that inner
		// list.
		return ((PullToRefreshListView) activity.findViewById(R.id.shouhuo_listview)).getRefreshableView();
	}

	private static ListAdapter rows(OrderListActivity activity) {
		// The list carries a header at position 0, so its adapter is a HeaderViewListAdapter; it
		// is unwrapped so that counts include only records.
		return ((HeaderViewListAdapter) listView(activity).getAdapter()).getWrappedAdapter();
	}

	/** Scrolls to the row at position, then drags the list by dy and lets go, as a finger pulls it. */
	private static void pull(OrderListActivity activity, int position, float dy) {
		// After scrolling to the row, the looper idles for 100 ms so layout settles before the
		// drag starts.
		listView(activity).setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View view = activity.findViewById(R.id.shouhuo_listview);
		long time = SystemClock.uptimeMillis();
		float y = 200;
		// The finger goes down at y = 200 and moves in ten steps of dy / 10: with dy = -180 it
		// passes 182, 164, and so on down to 20, then lifts at 20. The small steps let the view
		// read the movement as a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(
					MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 11, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	@Test
	public void listsPagesOfTenAndPullsMore() throws Exception {
		OrderListActivity activity = list("U001", "");
		waitFor(() -> rows(activity).getCount() == 10);
		assertEquals(View.GONE, activity.findViewById(R.id.pb).getVisibility());
		View first = rows(activity).getView(0, null, null);
		// The newest record must come first, because the server sorts by fTime in descending
		// order.
		assertEquals("编号：JY2026013", ((TextView) first.findViewById(R.id.fNo)).getText().toString());
		assertEquals("检测时间：2026-12-15 16:30:00",
				((TextView) first.findViewById(R.id.fTime)).getText().toString());

		// A pull up from the last row loads page two; the test expects three more records, giving
		// 13 rows.
		pull(activity, 10, -180); // up from the last row (0 is the list's header)
		waitFor(() -> rows(activity).getCount() == 13);
		// A pull down at the top reloads page one and replaces the rows rather than adding to
		// them, so the count returns to 10.
		pull(activity, 0, 180);
		waitFor(() -> rows(activity).getCount() == 10);
	}

	@Test
	public void failedPullsEndAndKeepThePage() throws Exception {
		OrderListActivity activity = list("U001", "");
		waitFor(() -> rows(activity).getCount() == 10);
		PullToRefreshListView view = activity.findViewById(R.id.shouhuo_listview);
		String url = NetClient.URL;
		// Port 0 picks a free port, and the socket closes when the try block ends, so the URL
		// points at a port with nothing listening and every request fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			NetClient.URL = "http://127.0.0.1:" + closed.getLocalPort() + "/api/";
		}
		pull(activity, 10, -180);
		// The refresh indicator must stop even when the request fails; otherwise isRefreshing
		// would stay true and the wait would time out.
		waitFor(() -> !view.isRefreshing());
		pull(activity, 0, 180);
		waitFor(() -> !view.isRefreshing());

		// With the working URL restored, one pull up must reach 13 rows. If a failed pull had
		// advanced the page counter, the next request would ask for page three, find nothing, and
		// leave 10 rows.
		NetClient.URL = url;
		pull(activity, 10, -180);
		waitFor(() -> !view.isRefreshing());
		assertEquals(13, rows(activity).getCount());
	}

	@Test
	public void noMatchShowsTheEmptyText() throws Exception {
		// The test expects no record to have lot "NONE", so once the progress bar is gone the
		// empty-list text must show.
		OrderListActivity activity = list("U001", "NONE");
		waitFor(() -> activity.findViewById(R.id.pb).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.shouhuonulltext).getVisibility());
	}

	@Test
	public void failuresShowTheirMessage() throws Exception {
		// An unknown user id gets the server's result 403 with its desc, and that desc becomes the
		// toast.
		list("nobody", "");
		waitFor(() -> "用户不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

		// A throwaway server on a free port answers every path with result 500 and no desc; the
		// list is expected to show "错误：500".
		HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		bare.createContext("/", exchange -> {
			byte[] reply = "{\"result\":500}".getBytes();
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		bare.start();
		// NetClient.URL is not restored at the end of this test; ServerTest's @Before sets it
		// again for the next test.
		NetClient.URL = "http://127.0.0.1:" + bare.getAddress().getPort() + "/api/";
		list("U001", "");
		waitFor(() -> "错误：500".equals(ShadowToast.getTextOfLatestToast()));
		bare.stop(0);

		// With nothing listening no reply arrives at all, and the activity must show its no-data
		// message.
		try (ServerSocket closed = new ServerSocket(0)) {
			NetClient.URL = "http://127.0.0.1:" + closed.getLocalPort() + "/api/";
		}
		list("U001", "");
		waitFor(() -> "未收到服务器返回的任何数据".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void backGoesToTheSearchForm() {
		OrderListActivity activity = list("U001", "");
		activity.findViewById(R.id.backq).performClick();
		assertEquals(SearchActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// A second activity checks the system back key on its own, apart from the on-screen back
		// button.
		OrderListActivity other = list("U001", "");
		other.onBackPressed();
		assertEquals(SearchActivity.class.getName(),
				shadowOf(other).getNextStartedActivity().getComponent().getClassName());
	}
}
