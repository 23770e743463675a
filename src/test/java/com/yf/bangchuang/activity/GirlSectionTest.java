/*
 * Exercises the girl section's screens: the hub's enroll and detail links, the party and
 * makerspace lists, the goddess ranking with follow and unfollow, and the user's own list. Each
 * test sets the uid, and often the city, on the static BaseApplication, builds the screen, waits
 * for its adapter, and checks the server.store() tables girlenrolls and follows after each action.
 * Two tests cover races and the shared state between screens: a tab switched while a load is held
 * back, and a list built while another type is open.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Girl section: hub with enroll, lists, detail page, goddess ranking with follow, my list. */
public class GirlSectionTest extends ServerTestBase {

	@Test
	public void hubEnrollAndDetail() throws Exception {
		BaseApplication.getApp().setCity("2");
		BaseApplication.loginUserModel.setUID("1");
		// The username is set because the detail page's URL carries it as the sign parameter.
		BaseApplication.loginUserModel.setUsername("zhangsan");
		final GrilActivity a = Robolectric.buildActivity(GrilActivity.class).setup().get();
		waitFor(() -> a.gridAdapter != null);
		assertEquals("创业女神下午茶", a.fangList.get(0).getTitle());
		assertEquals("女神评选", a.huoList.get(0).getTitle());
		assertEquals(2, a.userList.size());
		// A fresh row for huoList item 0 is clicked, so the listener acts on the ranking event.
		a.huoAdapter.getView(0, null, a.huoGrid).findViewById(R.id.btnsubmit).performClick();
		waitFor(() -> "1".equals(a.huoList.get(0).getIsenroll()));
		// The enroll also raises the event's totalnum to 1 and writes a girlenrolls row for aid 2
		// with uid 1.
		assertEquals("1", a.huoList.get(0).getTotalnum());
		assertEquals("1", server.store().find("girlenrolls", "aid", "2").get("uid").getAsString());
		a.huoAdapter.getView(0, null, a.huoGrid).findViewById(R.id.btnsubmit).performClick();
		// A second enroll on the same event is refused with a toast.
		waitFor(() -> "你已经参加此活动！".equals(ShadowToast.getTextOfLatestToast()));
		// the interview's picture opens its web page
		a.fangAdapter.getView(0, null, a.fangGrid).findViewById(R.id.gril_image).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals("2", open.getStringExtra("type"));
		GrilInfoActivity info = Robolectric.buildActivity(GrilInfoActivity.class, open).setup().get();
		String url = shadowOf(info.webView).getLastLoadedUrl();
		// %3D is the URL encoding of "=", so the page's id=1 travels inside another parameter's
		// value, while the sign parameter carries the username.
		assertTrue(url, url.contains("sign=zhangsan") && url.endsWith("id%3D1"));
	}

	@Test
	public void partyAndSpaceLists() throws Exception {
		BaseApplication.getApp().setCity("0");
		final GrilListActivity parties = Robolectric.buildActivity(GrilListActivity.class,
				new Intent().putExtra("type", "3")).setup().get();
		waitFor(() -> parties.adapter != null);
		// City 0 lists exactly one party.
		assertEquals(1, parties.items.size());
		parties.listView.performItemClick(null, 1, 0);
		Intent open = shadowOf(parties).getNextStartedActivity();
		assertEquals(GrilInfoActivity.class.getName(), open.getComponent().getClassName());
		// The party opens the in-app detail screen with id 2.
		assertEquals("2", open.getStringExtra("id"));
		final GrilListActivity spaces = Robolectric.buildActivity(GrilListActivity.class,
				new Intent().putExtra("type", "1")).setup().get();
		waitFor(() -> spaces.adapter != null);
		assertEquals("创客空间一号", spaces.items.get(0).getTitle());
		spaces.listView.performItemClick(null, 1, 0);
		// Makerspace rows open a web page whose url ends with an unencoded id=1.
		assertTrue(shadowOf(spaces).getNextStartedActivity().getStringExtra("url").endsWith("id=1"));
		// writing a makerspace needs a login
		spaces.findViewById(R.id.imgright).performClick();
		// No uid is set in this test, so the write button goes to login.
		assertEquals(LoginActivity.class.getName(), shadowOf(spaces).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void goddessRankingFollowAndMyList() throws Exception {
		BaseApplication.loginUserModel.setUID("1");
		final GoddessListActivity a = Robolectric.buildActivity(GoddessListActivity.class).setup().get();
		waitFor(() -> a.userAdapter != null);
		// The ranking's first user has uid 3, as the follows row for attentionid 3 confirms after
		// the follow.
		assertEquals("wangwu", a.users.get(0).getUsername());
		a.userAdapter.getView(0, null, a.listView).findViewById(R.id.btnattention).performClick();
		waitFor(() -> "1".equals(a.users.get(0).getIsattention()));
		assertEquals(1, server.store().findAll("follows", "attentionid", "3").size());
		// the other tab: lisi, already followed, is unfollowed
		a.findViewById(R.id.btnsubmit).performClick();
		waitFor(() -> a.users.size() == 1 && "lisi".equals(a.users.get(0).getUsername()));
		assertEquals("1", a.users.get(0).getIsattention());
		a.userAdapter.getView(0, null, a.listView).findViewById(R.id.btnattention).performClick();
		waitFor(() -> "0".equals(a.users.get(0).getIsattention()));
		// The unfollow removes the follows row for attentionid 2 instead of flagging it.
		assertEquals(0, server.store().findAll("follows", "attentionid", "2").size());
		// my interview comments: lisi commented on party 1
		BaseApplication.loginUserModel.setUID("2");
		final MyGrilListActivity mine = Robolectric.buildActivity(MyGrilListActivity.class).setup().get();
		waitFor(() -> mine.girlPartyAdapter != null);
		assertEquals("1", mine.girlParties.get(0).getCatid());
		mine.listView.performItemClick(null, 1, 0);
		assertEquals("1", shadowOf(mine).getNextStartedActivity().getStringExtra("id"));
		// Tapping txthd reloads the list, and for user 2 it comes back empty.
		mine.findViewById(R.id.txthd).performClick();
		waitFor(() -> mine.girlParties.isEmpty());
	}

	@Test
	public void goddessTabSwitchedDuringALoadListsOnlyTheNewTab() throws Exception {
		BaseApplication.loginUserModel.setUID("1");
		final GoddessListActivity a;
		// the server holds the first tab's load while the user switches to the other tab
		synchronized (server.store()) {
			// Both the first tab's load and the tab switch are issued inside the block, so two
			// loads are pending when the lock is released.
			a = Robolectric.buildActivity(GoddessListActivity.class).setup().get();
			a.findViewById(R.id.btnsubmit).performClick();
		}
		// settleTasks lets both pending replies arrive in whatever order they come. Only the
		// second tab's single user may remain.
		settleTasks();
		assertEquals(1, a.users.size());
		assertEquals("lisi", a.users.get(0).getUsername());
		// cursorId must match the shown tab's last user, so that a later page continues from the
		// tab the user is looking at.
		assertEquals(a.users.get(0).getUID(), a.cursorId);
	}

	@Test
	public void partyListKeepsItsTypeOnceASpaceListOpens() throws Exception {
		BaseApplication.getApp().setCity("0");
		final GrilListActivity parties = Robolectric.buildActivity(GrilListActivity.class,
				new Intent().putExtra("type", "3")).setup().get();
		waitFor(() -> parties.adapter != null);
		final GrilListActivity spaces = Robolectric.buildActivity(GrilListActivity.class,
				new Intent().putExtra("type", "1")).setup().get();
		waitFor(() -> spaces.adapter != null);
		// The party list was built first, yet after a type-1 list opens, its items must still open
		// GrilInfoActivity.
		parties.listView.performItemClick(null, 1, 0);
		assertEquals(GrilInfoActivity.class.getName(), shadowOf(parties).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myListRankingTabDropsTheCommentRows() throws Exception {
		BaseApplication.loginUserModel.setUID("2");
		final MyGrilListActivity mine = Robolectric.buildActivity(MyGrilListActivity.class).setup().get();
		waitFor(() -> mine.girlPartyAdapter != null && mine.girlParties.size() == 1);
		// Switching to the ranking tab with txtpm clears the comment rows at once, so no wait is
		// needed.
		mine.findViewById(R.id.txtpm).performClick();
		assertTrue(mine.girlParties.isEmpty());
	}
}
