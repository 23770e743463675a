/*
 * Drives the college screens under Robolectric and checks each user action twice: once in the
 * activity's package-visible fields and once in the rows of the inherited server.store(). Each
 * test first sets the city and logged-in uid on the static BaseApplication state, because the
 * activities read these while they load. It then builds an activity and polls with waitFor until
 * the asynchronous load has set an adapter. Only then does it click rows made by
 * adapter.getView(...) or views found by id, and compare the result with the store table the
 * request should have written: enrolls, games, books or asks.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;
import com.yf.bangchuang.model.IndustryModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** College home, lists and book like, Q&A list, search and ask. */
public class CollegeTest extends ServerTestBase {

	/**
	 * Clears the shared static industryModels and refills it with ids 1 and 2, in that order, so
	 * entries left by earlier tests cannot shift positions. The question test relies on this
	 * order: popup position 2 filters to the second entry, and the ask form's industry picker
	 * yields id 1.
	 */
	static void industries() {
		BaseApplication.industryModels.clear();
		for (String[] p : new String[][] {{"1", "互联网"}, {"2", "教育"}}) {
			IndustryModel m = new IndustryModel();
			m.setIndustryid(p[0]);
			m.setIndustryname(p[1]);
			BaseApplication.industryModels.add(m);
		}
	}

	@Test
	public void homeEnrollLeaveAndJoinGame() throws Exception {
		// City and uid must be set before buildActivity, because setup() starts the loads that
		// read them.
		BaseApplication.getApp().setCity("1");
		BaseApplication.loginUserModel.setUID("1");
		final CollegeActivity a = Robolectric.buildActivity(CollegeActivity.class).setup().get();
		// The test waits on starAdapter, and the four lists are read right after, so they are
		// assumed to be filled by the time it is set.
		waitFor(() -> a.starAdapter != null);
		assertEquals(2, a.fangModels.size());
		assertEquals(2, a.huoModels.size());
		// fangKnows is compared with the size of the asks table rather than a fixed number, so
		// adding seed asks does not break the check.
		assertEquals(server.store().table("asks").size(), a.fangKnows.size());
		assertEquals("lisi", a.huoKnows.get(0).getUsername());
		// school 1 starts in the future: enroll, then cancel
		assertEquals("1", a.fangModels.get(1).getCatid());
		// getView with a null convertView inflates a fresh row bound to item 1, so the click
		// reaches school 1's listener. The call is repeated for the cancel so that the button is
		// bound to the updated isenroll value.
		a.fangAdapter.getView(1, null, a.fangGrid).findViewById(R.id.btnsubmit).performClick();
		waitFor(() -> "1".equals(a.fangModels.get(1).getIsenroll()));
		// The enroll is also checked on the server: the enrolls row for strainid 1 carries uid 1,
		// the logged-in user.
		assertEquals("1", server.store().find("enrolls", "strainid", "1").get("uid").getAsString());
		a.fangAdapter.getView(1, null, a.fangGrid).findViewById(R.id.btnsubmit).performClick();
		waitFor(() -> "0".equals(a.fangModels.get(1).getIsenroll()));
		// The cancel removes the enrolls row entirely, so find returns null instead of a row with
		// a changed flag.
		assertNull(server.store().find("enrolls", "strainid", "1"));
		// school 2 has ended: its button sends nothing
		a.fangAdapter.getView(0, null, a.fangGrid).findViewById(R.id.btnsubmit).performClick();
		// No request is sent, so there is no reply to wait for. Idling the main looper runs any
		// posted work before the unchanged isenroll "0" is checked.
		shadowOf(a.getMainLooper()).idle();
		assertEquals("0", a.fangModels.get(0).getIsenroll());
		// join the game once only
		a.findViewById(R.id.txtinjoin).performClick();
		waitFor(() -> "成功加入活动！".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.txtinjoin).performClick();
		// The two toasts differ, so this wait proves that the second click got the already-joined
		// answer and did not just leave the first toast showing.
		waitFor(() -> "您已经加入活动".equals(ShadowToast.getTextOfLatestToast()));
		// Exactly one games row for uid 1 shows that the refused second join stored nothing.
		assertEquals(1, server.store().findAll("games", "uid", "1").size());
	}

	@Test
	public void guestEnrollGoesToLogin() throws Exception {
		BaseApplication.getApp().setCity("1");
		// Unlike the first test, no uid is set before building, and the enroll button opens
		// LoginActivity instead of reaching the server.
		final CollegeActivity a = Robolectric.buildActivity(CollegeActivity.class).setup().get();
		waitFor(() -> a.fangAdapter != null);
		a.fangAdapter.getView(1, null, a.fangGrid).findViewById(R.id.btnsubmit).performClick();
		// peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
		// on the next line still returns it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listsTabsAndBookLike() throws Exception {
		BaseApplication.getApp().setCity("1");
		BaseApplication.loginUserModel.setUID("3");
		final CollegeListActivity events = Robolectric.buildActivity(CollegeListActivity.class,
				new Intent().putExtra("type", "1")).setup().get();
		waitFor(() -> events.listAdapter != null);
		assertEquals(1, events.items.size());
		assertEquals("创业公开课", events.items.get(0).getTitle());
		// btnsubmit switches the list to the other events tab.
		events.findViewById(R.id.btnsubmit).performClick();
		// The wait checks the title as well as the size because both tabs hold one row, so a size
		// check alone would pass before the reload.
		waitFor(() -> events.items.size() == 1 && "融资实战营".equals(events.items.get(0).getTitle()));
		final CollegeListActivity books = Robolectric.buildActivity(CollegeListActivity.class,
				new Intent().putExtra("type", "2")).setup().get();
		waitFor(() -> books.listAdapter != null);
		// Position 1 of the books list opens the book with id 2.
		books.listView.performItemClick(null, 1, 0);
		// getNextStartedActivity consumes the intent, which is then passed unchanged to the detail
		// screen so that it gets the same extras as in the app.
		Intent open = shadowOf(books).getNextStartedActivity();
		assertEquals("2", open.getStringExtra("id"));
		final CollegeBookInfoActivity info = Robolectric.buildActivity(CollegeBookInfoActivity.class, open).setup().get();
		// Book 2 starts with one like, so numText reading 1 shows that the detail load has
		// finished.
		waitFor(() -> "1".equals(info.numText.getText().toString()));
		assertEquals("《从0到1》", info.projectNameText.getText().toString());
		info.findViewById(R.id.imgzhan).performClick();
		waitFor(() -> "2".equals(info.numText.getText().toString()));
		// A like raises both the shown number and the zan column of the books row from 1 to 2.
		assertEquals("2", server.store().find("books", "id", "2").get("zan").getAsString());
		info.findViewById(R.id.imgzhan).performClick();
		// A second like on the same day is refused with a toast, and the count stays at 2.
		waitFor(() -> "今天已经点赞！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", info.numText.getText().toString());
	}

	@Test
	public void questionsFilterSearchAndAsk() throws Exception {
		// Industries are seeded before the list is built, since both the filter popup and the
		// question form read them.
		industries();
		BaseApplication.loginUserModel.setUID("4");
		final CollegeKnowListActivity list = Robolectric.buildActivity(CollegeKnowListActivity.class).setup().get();
		waitFor(() -> list.listAdapter != null);
		final int all = list.items.size();
		assertEquals(server.store().table("asks").size(), all);
		// the best mark shows only on a question whose answer was accepted
		assertEquals(android.view.View.GONE, list.listAdapter.getView(0, null, list.listView).findViewById(R.id.imgbest).getVisibility());
		// acceptid is set on ask 1 only after the first page has loaded. Only rows fetched later
		// can show the best mark, which is why the check after the search expects VISIBLE.
		server.store().find("asks", "askid", "1").addProperty("acceptid", "1");
		// the industry popup: row 2 is 教育
		list.findViewById(R.id.li_indruct).performClick();
		list.popupListView.performItemClick(null, 2, 2);
		waitFor(() -> list.items.size() == 1 && "如何招到合伙人？".equals(list.items.get(0).getTitle()));
		// Typing into queryEdit triggers the search without any button, and the result narrows to
		// ask 1 alone.
		list.queryEdit.setText("估值");
		waitFor(() -> list.items.size() == 1 && "1".equals(list.items.get(0).getAskid()));
		assertEquals(android.view.View.VISIBLE, list.listAdapter.getView(0, null, list.listView).findViewById(R.id.imgbest).getVisibility());
		// Position 1 is ask 1, the only row left, so the opened screen gets id 1.
		list.listView.performItemClick(null, 1, 0);
		assertEquals("1", shadowOf(list).getNextStartedActivity().getStringExtra("id"));
		list.findViewById(R.id.txtothers).performClick();
		Intent ask = shadowOf(list).getNextStartedActivity();
		assertEquals(QuestionActivity.class.getName(), ask.getComponent().getClassName());
		final QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class, ask).setup().get();
		// A submit with no title is refused on the device with a toast, so it is checked at once
		// without waiting.
		q.findViewById(R.id.txtothers).performClick();
		assertEquals("请输入问题标题！", ShadowToast.getTextOfLatestToast());
		q.titleEdit.setText("怎么写商业计划书？");
		q.contentEdit.setText("第一次写");
		// Tapping rl_industry fills the static QuestionActivity.industryText with the first
		// industry, and the stored ask's industryid of 1 below confirms it.
		q.findViewById(R.id.rl_industry).performClick();
		waitFor(() -> "互联网".equals(QuestionActivity.industryText.getText().toString()));
		q.findViewById(R.id.txtothers).performClick();
		waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(server.store().find("asks", "title", "怎么写商业计划书？"));
		assertEquals("1", server.store().find("asks", "title", "怎么写商业计划书？").get("industryid").getAsString());
		// The new ask is stored under uid 4, the user logged in at the start of this test.
		assertEquals("4", server.store().find("asks", "title", "怎么写商业计划书？").get("uid").getAsString());
	}

	@Test
	public void noticesListKeepsItsTypeOnceABooksListOpens() throws Exception {
		BaseApplication.getApp().setCity("1");
		BaseApplication.loginUserModel.setUID("3");
		final CollegeListActivity events = Robolectric.buildActivity(CollegeListActivity.class,
				new Intent().putExtra("type", "1")).setup().get();
		waitFor(() -> events.listAdapter != null);
		// A type-2 list is built while the type-1 list is still alive. The checks that follow
		// (form title, item target, refreshed rows) show that the events list still acts as type
		// 1.
		final CollegeListActivity books = Robolectric.buildActivity(CollegeListActivity.class,
				new Intent().putExtra("type", "2")).setup().get();
		waitFor(() -> books.listAdapter != null);
		events.findViewById(R.id.txtothers).performClick();
		assertEquals("发布活动", shadowOf(events).getNextStartedActivity().getStringExtra("title"));
		events.listView.performItemClick(null, 1, 0);
		assertEquals(PublicWebActivity.class.getName(), shadowOf(events).getNextStartedActivity().getComponent().getClassName());
		// onRefresh is called directly and reloads the first page, which must still be the events
		// tab's single row.
		events.onRefresh();
		waitFor(() -> events.items.size() == 1);
		assertEquals("创业公开课", events.items.get(0).getTitle());
	}

	/** A first page as long as the request's limit of ten leaves the next page to load. */
	@Test
	public void questionsPageOnAfterAFullFirstPage() throws Exception {
		// Clones ask 1 until the table holds 11 asks, one more than a page. For example, with 3
		// seeded asks, k runs from 3 to 10 and adds 8 copies. Each copy's askid is removed so that
		// insert, keyed on askid, gives it a new one.
		for (int k = server.store().table("asks").size(); k < 11; k++) {
			JsonObject q = server.store().find("asks", "askid", "1").deepCopy();
			q.remove("askid");
			server.store().insert("asks", "askid", q);
		}
		final CollegeKnowListActivity list = Robolectric.buildActivity(CollegeKnowListActivity.class).setup().get();
		waitFor(() -> list.listAdapter != null);
		// The first page stops at the limit of ten and leaves the eleventh ask for the next page.
		assertEquals(10, list.items.size());
		// The list's adapter is wrapped in a HeaderViewListAdapter, and its last position is taken
		// as the load-more footer. Clicking it must bring the count to 11.
		HeaderViewListAdapter h = (HeaderViewListAdapter) list.listView.getAdapter();
		h.getView(h.getCount() - 1, null, list.listView).performClick();
		waitFor(() -> list.items.size() == 11);
	}
}
