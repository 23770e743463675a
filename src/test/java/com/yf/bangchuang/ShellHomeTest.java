/*
 * Tests the home tab against the seeded server data. The first test checks the city label and
 * project lists, follows taps to the detail, appraise list, search and founders screens, and
 * matches the grid's third title to a server life tip. It then picks another city and waits for
 * the lists to reload. The second test taps the banner and checks that the web screen opens with
 * the first type-1 banner's link, and that the guest grid title stays the screen name.
 */
package com.yf.bangchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yf.bangchuang.model.ProjectModel;

/** The home tab's city, index lists, banner, life tip, grid and search. */
public class ShellHomeTest extends ShellTestBase {

	@Test
	public void homeShowsTheCityAndItsListsAndOpensThem() throws Exception {
		MainActivity main = startLoggedIn();
		View home = main.homeFragment.getView();
		TextView city = (TextView) home.findViewById(R.id.txtcity);
		final ListView financing = (ListView) home.findViewById(R.id.financinglis1);
		ListView appraise = (ListView) home.findViewById(R.id.gzlis1);
		ListView score = (ListView) home.findViewById(R.id.bflis1);
		assertEquals("北京", city.getText().toString());
		// The lists fill from background requests, so this polls for the adapter before reading
		// it.
		waitFor(() -> financing.getAdapter() != null);
		assertEquals("1", proid(financing.getAdapter(), 0));
		assertEquals(2, appraise.getAdapter().getCount());
		assertEquals(1, score.getAdapter().getCount());

		// With a null view, the click depends only on its position, and position 0 is the first
		// financing project.
		financing.performItemClick(null, 0, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertTrue(detail.getComponent().getClassName().endsWith(".ProjectInfoActivity"));
		assertEquals("1", detail.getStringExtra("projectid"));
		home.findViewById(R.id.txtgzmore1).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("ProjectAppraiseListActivity"));
		home.findViewById(R.id.etsearch).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("SearchActivity"));

		// the life tip is the third grid entry's title; the fifth opens the founders' list
		final GridView grid = (GridView) home.findViewById(R.id.gview);
		// Waits until the title is longer than three characters. The guest test shows the title is
		// a three-character screen name until a tip replaces it.
		waitFor(() -> ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_title)).getText().length() > 3);
		String tip = ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_title)).getText().toString();
		boolean known = false;
		// The |= keeps known true once any tip's content matches exactly. The tip itself is passed
		// as the failure message.
		for (JsonObject t : server.store().table("lifetips")) known |= t.get("content").getAsString().equals(tip);
		assertTrue(tip, known);
		grid.performItemClick(null, 4, 4);
		Intent founders = shadowOf(main).getNextStartedActivity();
		assertTrue(founders.getComponent().getClassName().endsWith("AttentionActivity"));
		assertEquals("1", founders.getStringExtra("type"));

		// city change: the picker answers with 上海 and the lists reload for it
		city.performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals("北京", pick.getStringExtra("localcity"));
		// Delivers the picker's answer with result code 1 and a city extra. The checks then expect
		// the app to store that city's id as "2".
		shadowOf(main).receiveResult(pick, 1, new Intent().putExtra("city", "上海"));
		assertEquals("2", BaseApplication.getApp().getCity());
		assertEquals("上海", city.getText().toString());
		// Polls because the reload runs in the background and the adapter is replaced when it
		// finishes.
		waitFor(() -> "2".equals(proid(financing.getAdapter(), 0)));
		assertEquals(1, financing.getAdapter().getCount());
	}

	@Test
	public void bannerTapOpensItsPage() throws Exception {
		MainActivity main = startApp();
		final View pager = main.homeFragment.getView().findViewById(R.id.scroll_pager);
		final int banners = server.store().findAll("banners", "type", "1").size();
		waitFor(() -> ((android.support.v4.view.ViewPager) pager).getAdapter().getCount() == banners);
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point 50ms apart, with no movement, so the pager sees a tap
		// rather than a drag.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		Intent web = shadowOf(main).getNextStartedActivity();
		assertTrue(web.getComponent().getClassName().endsWith("PublicWebActivity"));
		JsonObject first = server.store().findAll("banners", "type", "1").get(0);
		assertEquals(first.get("webip").getAsString(), web.getStringExtra("url"));
		assertEquals("12", web.getStringExtra("type"));
		// for a guest, no tip comes: the third entry names the screen it opens
		GridView grid = (GridView) main.homeFragment.getView().findViewById(R.id.gview);
		TextView third = (TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_title);
		assertEquals(View.VISIBLE, third.getVisibility());
		assertEquals("创生活", third.getText().toString());
	}

	/**
	 * Returns null when the adapter is missing or too short, so waitFor can poll it before the
	 * list has loaded without throwing.
	 */
	private static String proid(ListAdapter adapter, int position) {
		return adapter == null || adapter.getCount() <= position ? null
				: ((ProjectModel) adapter.getItem(position)).getProid();
	}
}
