/*
 * Tests the user list as user "1", with the `type` extra choosing which list loads. Browsing, the
 * gender filter, search and the clear button change `users`. Follow and unfollow change both a
 * row's `isattention` and the server's follows table, and rows are rebuilt through the adapter to
 * read their button text. Two tests check that a refused or unreadable follow reply keeps the row
 * as it was. One of them points the server property elsewhere and restores both the property and
 * the deleted follow in a finally block.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Browse, filter, search and follow users; my follows and fans. */
public class AttentionActivityTest extends ServerTestBase {

	/**
	 * The wait ends on an adapter or on a loaded page, so a list that loads empty does not hang.
	 */
	private AttentionActivity open(String type) throws Exception {
		BaseApplication.loginUserModel.setUID("1");
		final AttentionActivity a = Robolectric.buildActivity(AttentionActivity.class,
				new Intent().putExtra("type", type)).setup().get();
		waitFor(() -> a.userAdapter != null || a.pageIndex > 0);
		return a;
	}

	/**
	 * Joins the usernames in list order with commas, e.g. "zhaoliu,lisi".
	 */
	private static String names(AttentionActivity a) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.users.size(); i++) b.append(i > 0 ? "," : "").append(a.users.get(i).getUsername());
		return b.toString();
	}

	/**
	 * Builds a fresh row view, with no convertView, so the button text reflects the current data.
	 */
	private static Button followButton(AttentionActivity a, int position) {
		return (Button) a.userAdapter.getView(position, null, a.attentionList).findViewById(R.id.btnattention);
	}

	@Test
	public void browseFilterSearchAndFollow() throws Exception {
		final AttentionActivity a = open("2");
		assertEquals("zhaoliu,lisi", names(a));
		// 性别 -> 窈窕淑女 sends gender 2
		a.findViewById(R.id.li_sex).performClick();
		a.listView.performItemClick(null, 2, 0);
		waitFor(() -> "lisi".equals(names(a)));
		// follow zhaoliu, who has no chat account yet: one is made, bound, then the follow is sent
		a.findViewById(R.id.li_sex).performClick();
		// Position 1 of the gender list leaves only zhaoliu.
		a.listView.performItemClick(null, 1, 0);
		waitFor(() -> "zhaoliu".equals(names(a)));
		assertEquals("未关注", followButton(a, 0).getText().toString());
		followButton(a, 0).performClick();
		waitFor(() -> "1".equals(a.users.get(0).getIsattention()));
		String hx = server.store().user("4").get("hxid").getAsString();
		assertTrue(hx.startsWith("bangc"));
		assertEquals(hx, a.users.get(0).getHXID());
		assertEquals("已关注", followButton(a, 0).getText().toString());
		assertTrue(follows("1", "4"));
		// search replaces the list
		a.queryEdit.setText("wangwu");
		waitFor(() -> "wangwu".equals(names(a)));
		// the clear button brings the filtered list back, once
		a.searchClearButton.performClick();
		// The clear button's reload is not waited on, so pending tasks are run before the check.
		settleTasks();
		assertEquals("zhaoliu", names(a));
		// a tap on the back control's word closes the screen
		tapWord(a.findViewById(R.id.other_intitle), "返回");
		assertTrue(a.isFinishing());
	}

	@Test
	public void followListsAndUnfollow() throws Exception {
		// Type "3" lists the users that user 1 follows, with lisi last; unfollowing sets the row
		// to "0" and removes the server record.
		final AttentionActivity mine = open("3");
		assertTrue(names(mine).endsWith("lisi"));
		final int last = mine.users.size() - 1;
		followButton(mine, last).performClick();
		waitFor(() -> "0".equals(mine.users.get(last).getIsattention()));
		assertTrue(!follows("1", "2"));
		// Type "4" lists the fans of user 1.
		AttentionActivity fans = open("4");
		assertEquals("wangwu", names(fans));
	}

	@Test
	public void followRefusedByServerKeepsRow() throws Exception {
		final AttentionActivity a = open("1");
		assertEquals("wangwu", names(a));
		// meanwhile the follow was made elsewhere: the server refuses a second one
		addFollow("1", "3");
		followButton(a, 0).performClick();
		waitFor(() -> "关注失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", a.users.get(0).getIsattention());
	}

	@Test
	public void followReplyUnreadableKeepsRow() throws Exception {
		final AttentionActivity mine = open("3");
		final int last = mine.users.size() - 1;
		// The seeded 1→2 follow is kept so the finally block can put it back after the unfollow
		// removed it.
		com.google.gson.JsonObject seeded = server.store().find("follows", "uid", "1", "attentionid", "2");
		followButton(mine, last).performClick();
		waitFor(() -> "0".equals(mine.users.get(last).getIsattention()));
		// the server now answers every request with a not-found page
		System.setProperty("bangchuang.server", server.baseUrl() + "down?");
		try {
			followButton(mine, last).performClick();
			waitFor(() -> "服务器超时或连接失败！".equals(ShadowToast.getTextOfLatestToast()));
			// After the unreadable reply, the row stays unfollowed.
			assertEquals("0", mine.users.get(last).getIsattention());
		} finally {
			System.setProperty("bangchuang.server", server.baseUrl());
			server.store().table("follows").add(seeded);
		}
	}

	/**
	 * True when any of the uid's follow records has `attentionid` equal to `other`.
	 */
	private static boolean follows(String uid, String other) {
		for (com.google.gson.JsonObject f : server.store().findAll("follows", "uid", uid))
			if (other.equals(f.get("attentionid").getAsString())) return true;
		return false;
	}
}
