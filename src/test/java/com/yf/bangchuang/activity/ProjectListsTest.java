/*
 * Tests the financing, all-projects, appraisal, score and success lists for order, industry
 * filter, search, clearing the search, pull-to-reload, paging, a failed first page and a cancelled
 * city chooser. ids() turns a list into space-separated proids so order is checked as one string.
 * rows() counts the projects behind XListView's header wrapper, and pull() fakes a drag gesture.
 * Some tests change store rows (hits, issuccess, added projects) to force an order or a page
 * count.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.view.XListView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProjectListsTest extends ProjectTestBase {

	/**
	 * Example: projects 2 then 1 give "2 1"; trim drops the trailing space, and an empty list
	 * gives "".
	 */
	static String ids(java.util.List<ProjectModel> l) {
		StringBuilder b = new StringBuilder();
		for (ProjectModel p : l) b.append(p.getProid()).append(' ');
		return b.toString().trim();
	}

	@Test
	public void financingListSortsFiltersSearchesAndOpensTheDetail() throws Exception {
		// 999 hits make project 1 the hottest: the default order is "2 1" and 最热 flips it to "1
		// 2".
		server.store().find("projects", "proid", "1").addProperty("hits", "999");
		final ProjectListActivity a = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
		waitFor(() -> "2 1".equals(ids(a.projects)));
		withText(a.getWindow().getDecorView(), "最热").performClick();
		waitFor(() -> "1 2".equals(ids(a.projects)));
		a.findViewById(R.id.li_indruct).performClick();
		a.popupListView.performItemClick(null, 2, 2); // 教育
		waitFor(() -> "2".equals(ids(a.projects)));
		a.searchEdit.setText("智能");
		waitFor(() -> "1".equals(ids(a.projects)));
		// Position 1 is the first project row, after the list's header view.
		a.listView.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ProjectInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("projectid"));
		// The industry filter 教育 still holds after the search is cleared, so only project 2
		// returns, once.
		clearShowsEachOnce(a.searchClearButton, a.projects, "2");
	}

	/** After a search, the clear button brings the list back with each project once. */
	private static void clearShowsEachOnce(View clear, java.util.List<ProjectModel> l, String expected) throws Exception {
		clear.performClick();
		// settleTasks lets the reload started by the clear finish before the list is compared.
		settleTasks();
		assertEquals(expected, ids(l));
	}

	/**
	 * Returns -1 until the list has an adapter wrapping another, so waitFor can poll from the
	 * start without failing.
	 */
	private static int rows(XListView list) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		return a == null || a.getWrappedAdapter() == null ? -1 : a.getWrappedAdapter().getCount();
	}

	/**
	 * Presses at y=10, moves by/10 further every 10 ms for ten steps, then lifts at 10+by; for
	 * by=400 the moves reach 50, 90 … 410. A negative by drags upward.
	 */
	private static void pull(XListView list, float by) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, 10 + by * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, 10 + by, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The user pulls the list down to reload it, and taps its footer for the next page. */
	@Test
	public void financingListPullsToReloadAndPagesByTheLastIdWithoutRepeats() throws Exception {
		final ProjectListActivity a = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
		final XListView list = a.listView;
		waitFor(() -> rows(list) == 2);
		for (int k = 0; k < 11; k++) {
			// A copy of project 2 without its proid is inserted as a new project; eleven copies
			// bring the total to 13.
			JsonObject p = server.store().find("projects", "proid", "2").deepCopy();
			p.remove("proid");
			p.addProperty("title", "分页项目" + k);
			server.store().insert("projects", "proid", p);
		}
		// a short pull is not a refresh
		pull(list, 45);
		// Real time passes and the looper is drained so a reload would have landed had the short
		// pull started one.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rows(list));
		pull(list, 400);
		// A full pull reloads the first page, which holds 10 of the 13 projects.
		waitFor(() -> rows(list) == 10);
		HeaderViewListAdapter h = (HeaderViewListAdapter) list.getAdapter();
		// The adapter's last position is the footer; tapping it loads the next page, the remaining
		// 3.
		h.getView(h.getCount() - 1, null, list).performClick();
		waitFor(() -> rows(list) == 13);
		Set<String> seen = new HashSet<String>();
		for (ProjectModel p : a.projects) seen.add(p.getProid());
		// Thirteen distinct ids across both pages show the second page starts after the last id
		// shown, with no repeats.
		assertEquals(13, seen.size());
		// With nothing left to load, the footer is removed and no row is added.
		a.onLoadMore();
		waitFor(() -> a.listView.getFooterViewsCount() == 0);
		assertEquals(13, a.projects.size());
		// The added projects are removed from the store again, matched by their 分页 title.
		for (ProjectModel p : a.projects)
			if (p.getTitle().startsWith("分页")) server.store().table("projects").remove(server.store().find("projects", "proid", p.getProid()));
	}

	/** With the server down the first page fails; a pull up on the empty list must not crash. */
	@Test
	public void pullUpAfterAFailedFirstPageKeepsTheListOpen() throws Exception {
		// Nothing answers at this address, so every request of both lists fails.
		System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:1/");
		try {
			ProjectListActivity a = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
			ProjectScoreListActivity s = Robolectric.buildActivity(ProjectScoreListActivity.class).setup().get();
			settleTasks();
			for (XListView list : new XListView[] { a.listView, s.listView }) {
				// A drag upward asks for the next page of a list that never got its first one.
				pull(list, -400);
				settleTasks();
			}
			assertEquals("服务器超时或连接失败！", lastToast());
		} finally {
			// The base URL is restored even when an assert above fails.
			System.setProperty(BaseApplication.SERVER_PROPERTY, server.baseUrl());
		}
	}

	@Test
	public void allProjectsListSearchesAndOpensTheHub() throws Exception {
		final ProjectAllListActivity a = Robolectric.buildActivity(ProjectAllListActivity.class).setup().get();
		waitFor(() -> a.projects.size() == 4);
		a.searchEdit.setText("教育");
		waitFor(() -> "2".equals(ids(a.projects)));
		a.listView.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ProjectAllInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("projectid"));
		// The all-projects list opens the hub with type "1"; the success list below opens it with
		// type "2".
		assertEquals("1", next.getStringExtra("type"));
		// With no search and no filter, the all-projects list shows every project, newest first.
		clearShowsEachOnce(a.clearButton, a.projects, "4 3 2 1");
		// the word on the title bar's back square closes the list
		tapWord(a.findViewById(R.id.intitle), "返回");
		org.junit.Assert.assertTrue(a.isFinishing());
	}

	@Test
	public void appraisalListFiltersByIndustryAndOpensTheAppraisal() throws Exception {
		final ProjectAppraiseListActivity a = Robolectric.buildActivity(ProjectAppraiseListActivity.class).setup().get();
		waitFor(() -> "3 1".equals(ids(a.projects)));
		a.findViewById(R.id.li_indruct).performClick();
		// The appraisal list shows only projects 3 and 1; position 3 picks 医疗, leaving project 3.
		a.industryListView.performItemClick(null, 3, 3); // 医疗
		waitFor(() -> "3".equals(ids(a.projects)));
		a.listView.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ProjectAppraiseInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("projectid"));
		a.searchEdit.setText("智能");
		waitFor(() -> "1".equals(ids(a.projects)));
		// Clearing the search keeps the 医疗 filter, so only project 3 comes back.
		clearShowsEachOnce(a.clearButton, a.projects, "3");
	}

	@Test
	public void scoreAndSuccessListsOpenTheirDetails() throws Exception {
		final ProjectScoreListActivity s = Robolectric.buildActivity(ProjectScoreListActivity.class).setup().get();
		waitFor(() -> "2 1".equals(ids(s.projects)));
		s.searchInput.setText("教育");
		waitFor(() -> "2".equals(ids(s.projects)));
		s.listView.performItemClick(null, 1, 1);
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(ProjectScoreInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("projectid"));
		clearShowsEachOnce(s.clearButton, s.projects, "2 1");

		// Marking project 1 successful puts it in the success list beside project 4, and its 999
		// hits make it the hottest.
		server.store().find("projects", "proid", "1").addProperty("issuccess", "1");
		server.store().find("projects", "proid", "1").addProperty("hits", "999");
		final ProjectSuccessListActivity c = Robolectric.buildActivity(ProjectSuccessListActivity.class).setup().get();
		waitFor(() -> "4 1".equals(ids(c.projects))); // the 全部 tab, checked first, loads the newest first
		withText(c.getWindow().getDecorView(), "最新").performClick();
		waitFor(() -> "4 1".equals(ids(c.projects)));
		withText(c.getWindow().getDecorView(), "最热").performClick();
		waitFor(() -> "1 4".equals(ids(c.projects)));
		// Position 2 is the second project row, project 4 in the 最热 order "1 4".
		c.projectList.performItemClick(null, 2, 2);
		next = shadowOf(c).getNextStartedActivity();
		assertEquals(ProjectAllInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getStringExtra("projectid"));
		assertEquals("2", next.getStringExtra("type"));
	}

	/** The city chooser closed without a result hands back no Intent: each list keeps its city. */
	@Test
	public void cityChooserClosedWithoutResultKeepsTheCity() throws Exception {
		for (Class<? extends Activity> c : Arrays.asList(ProjectListActivity.class, ProjectAllListActivity.class,
				ProjectScoreListActivity.class, ProjectAppraiseListActivity.class)) {
			Activity a = Robolectric.buildActivity(c).setup().get();
			// The close text opens the city chooser for a result.
			a.findViewById(R.id.txtclose).performClick();
			// The chooser is answered with RESULT_CANCELED and a null Intent, which each list must
			// take without reading it.
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
			settleTasks();
			// The city stays "0", the value it had before the chooser opened.
			assertEquals("0", BaseApplication.getApp().getCity());
		}
	}
}
