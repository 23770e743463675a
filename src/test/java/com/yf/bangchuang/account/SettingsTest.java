/*
 * Drives the settings screen: password change, the login gate for guests, the feedback web page,
 * help, about and logout. Password changes are checked in both the server store and the local user
 * store. Logout is checked by the state it clears and by the login screen it opens.
 */
package com.yf.bangchuang.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.ChangePwdActivity;
import com.yf.bangchuang.activity.LoginActivity;
import com.yf.bangchuang.activity.SettingActivity;
import com.yf.bangchuang.dao.HeroUserDao;
import com.yf.bangchuang.utils.Md5Util;

/** Change password, feedback page, help, about and logout from the settings. */
public class SettingsTest extends AccountTestBase {

	/**
	 * Opens settings, follows the change-password row, fills both fields and submits; it returns
	 * at once, so callers wait for the toast.
	 */
	private ChangePwdActivity changePwd(String oldPwd, String newPwd) {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		s.findViewById(R.id.rl_changepwd).performClick();
		ChangePwdActivity c = next(s, ChangePwdActivity.class);
		((EditText) c.findViewById(R.id.edtoldpassword)).setText(oldPwd);
		((EditText) c.findViewById(R.id.edtnewpassword)).setText(newPwd);
		c.findViewById(R.id.btnsubmit).performClick();
		return c;
	}

	@Test
	public void userChangesPassword() throws Exception {
		loggedIn("lisi");
		ChangePwdActivity c = changePwd("123456", "abc123");
		waitFor(() -> "密码修改成功！".equals(lastToast()));
		assertTrue(c.isFinishing());
		// The new password is stored as its MD5 both on the server and in the locally saved user.
		assertEquals(Md5Util.GetMD5Code("abc123"), server.store().user("2").get("password").getAsString());
		assertEquals(Md5Util.GetMD5Code("abc123"), new HeroUserDao(c).getHeroUserList().get(0).getPassword());
	}

	@Test
	public void wrongOldPasswordOrGuestIsRefused() throws Exception {
		// With no login, the change-password row opens the login screen instead of the editor.
		SettingActivity guest = Robolectric.buildActivity(SettingActivity.class).setup().get();
		guest.findViewById(R.id.rl_changepwd).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
		loggedIn("zhangsan");
		ChangePwdActivity c = changePwd("111111", "abc123");
		waitFor(() -> "原密码不正确！".equals(lastToast()));
		// zhangsan's stored password is still the MD5 of the seeded 123456.
		assertEquals(Md5Util.GetMD5Code("123456"), server.store().user("1").get("password").getAsString());
	}

	@Test
	public void feedbackHelpAboutAndLogout() throws Exception {
		loggedIn("zhangsan");
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		s.findViewById(R.id.rl_suggestion).performClick();
		// The feedback row starts a web page through its title and url extras.
		Intent web = shadowOf(s).getNextStartedActivity();
		assertEquals("拍砖吐槽", web.getStringExtra("title"));
		assertTrue(web.getStringExtra("url").contains("m=Cbr"));
		s.findViewById(R.id.rl_help).performClick();
		// Help and about only show a toast with their title.
		assertEquals("帮助", lastToast());
		s.findViewById(R.id.rl_abourt).performClick();
		assertEquals("关于天使英雄", lastToast());
		// Logout clears the UID, the chat session and the saved users, then opens the login
		// screen.
		s.findViewById(R.id.btnsubmit).performClick();
		assertNull(BaseApplication.loginUserModel.getUID());
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertTrue(new HeroUserDao(s).getHeroUserList().isEmpty());
		assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}
}
