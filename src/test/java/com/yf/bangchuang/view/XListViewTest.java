package com.yf.bangchuang.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;

import com.google.gson.JsonObject;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;
import com.yf.bangchuang.activity.ProjectListActivity;

/** The project list's pull-down refresh and its footer's next page, as a user pulls and taps. */
public class XListViewTest extends ServerTestBase {

	private static int rows(XListView list) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		return a == null || a.getWrappedAdapter() == null ? -1 : a.getWrappedAdapter().getCount();
	}

	private static void pull(XListView list, float by) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, 10 + by * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, 10 + by, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullDownReloadsAndFooterLoadsTheNextPage() throws Exception {
		ProjectListActivity a = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
		final XListView list = (XListView) a.findViewById(R.id.xListView);
		waitFor(() -> rows(list) == 2);
		for (int k = 0; k < 11; k++) {
			JsonObject p = server.store().find("projects", "proid", "2").deepCopy();
			p.remove("proid");
			server.store().insert("projects", "proid", p);
		}
		// a short pull is not a refresh
		pull(list, 45);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rows(list));
		pull(list, 400);
		waitFor(() -> rows(list) == 10);
		HeaderViewListAdapter h = (HeaderViewListAdapter) list.getAdapter();
		h.getView(h.getCount() - 1, null, list).performClick();
		waitFor(() -> rows(list) == 13);
	}
}
