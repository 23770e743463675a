/*
 * Robolectric tests open OtherUserInfoActivity with a userid extra and type "2". They wait for the
 * profile and its grid to load, then tap the follow controls. Each test checks the activity's
 * attentionFlag and hxId and the server's follows rows and user record. An id the server does not
 * know ends with the screen finishing and a toast.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile and follow; the profile a scanned code opens (the scan: ShellTabsTest). */
public class OtherUserInfoActivityTest extends ServerTestBase {

	/**
	 * The profile and the grid adapter are filled separately, so the helper waits for both before
	 * a test reads either.
	 */
	private static OtherUserInfoActivity open(Intent i) throws Exception {
		final OtherUserInfoActivity a = Robolectric.buildActivity(OtherUserInfoActivity.class, i).setup().get();
		waitFor(() -> a.user != null && a.userGridAdapter != null);
		return a;
	}

	@Test
	public void followedUserProfileUnfollows() throws Exception {
		BaseApplication.loginUserModel.setUID("1");
		BaseApplication.loginUserModel.setUsername("zhangsan");
		final OtherUserInfoActivity a = open(new Intent().putExtra("userid", "2").putExtra("type", "2"));
		assertEquals("lisi", a.nameText.getText().toString());
		assertEquals("1", a.rsText.getText().toString()); // her one follower, zhangsan
		// attentionFlag "1" means the logged-in user follows this profile; "0" (below) means not.
		assertEquals("1", a.attentionFlag);
		a.findViewById(R.id.imgattention).performClick();
		waitFor(() -> "0".equals(a.attentionFlag));
		// Unfollowing deletes the follows row whose attentionid is 2, leaving none.
		assertTrue(server.store().findAll("follows", "attentionid", "2").isEmpty());
	}

	@Test
	public void unknownCodeClosesProfile() throws Exception {
		BaseApplication.loginUserModel.setUID("1");
		final OtherUserInfoActivity a = Robolectric.buildActivity(OtherUserInfoActivity.class,
				new Intent().putExtra("userid", "no-such-user").putExtra("type", "2")).setup().get();
		// The unknown id is caught by the activity itself, which shows the toast and finishes
		// rather than showing an empty profile.
		waitFor(() -> a.isFinishing());
		assertEquals("此二维码不存在，请重新扫描！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void followCreatesChatAccountFirst() throws Exception {
		// User 2 follows user 4 (zhaoliu); the follow also gives user 4 a chat id beginning
		// "bangc", which the server stores on their record and the activity keeps in hxId.
		BaseApplication.loginUserModel.setUID("2");
		final OtherUserInfoActivity a = open(new Intent().putExtra("userid", "4").putExtra("type", "2"));
		assertEquals("zhaoliu", a.nameText.getText().toString());
		a.findViewById(R.id.txtattention).performClick();
		waitFor(() -> "1".equals(a.attentionFlag));
		assertNotNull(server.store().user("4").get("hxid"));
		assertTrue(a.hxId.startsWith("bangc"));
		assertEquals(a.hxId, server.store().user("4").get("hxid").getAsString());
		assertEquals(1, server.store().findAll("follows", "attentionid", "4").size());
	}
}
