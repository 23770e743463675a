/*
 * Checks which login the stored-user table holds across a sign-up. The test starts with a stored
 * user who is auto-logged in, and signs up a new user through RegisterTActivity. It then expects
 * that user as the only stored login. Finally it clears the session and restarts to see that the
 * next start-up logs in as the new user.
 */
package com.yf.bangchuang;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.activity.RegisterTActivity;
import com.yf.bangchuang.dao.HeroUserDao;
import com.yf.bangchuang.model.HeroUser;
import com.yf.bangchuang.model.LoginUserModel;
import com.yf.bangchuang.utils.Md5Util;

/** The stored login that the next start signs in with, to the app and to chat; a sign-up replaces it (a login: LoginTest). */
public class StoredLoginTest extends ShellTestBase {

	private static List<HeroUser> stored() {
		return new HeroUserDao(RuntimeEnvironment.getApplication()).getHeroUserList();
	}

	@Test
	public void aSignUpReplacesTheStoredUser() throws Exception {
		// The stored hash matches the seeded password, so start-up logs in to the app and then to
		// chat.
		storedUser("zhangsan", Md5Util.GetMD5Code("123456"));
		startApp();
		waitFor(() -> "bangc1".equals(EMChatManager.getInstance().getCurrentUser()));
		assertEquals("1", BaseApplication.loginUserModel.getUID());

		// The sign-up screen is built after these are set on registerModel.
		BaseApplication.registerModel.setType(2);
		BaseApplication.registerModel.setPhone("13900000007");
		// Drops the earlier login toast, so the wait after submit matches only the sign-up's own
		// toast.
		ShadowToast.reset();
		final RegisterTActivity t = Robolectric.buildActivity(RegisterTActivity.class).setup().get();
		((EditText) t.findViewById(R.id.edtusername)).setText("xiaohong");
		((EditText) t.findViewById(R.id.edtuserpassword)).setText("abcdef");
		t.findViewById(R.id.edtcity).performClick();
		t.findViewById(R.id.imghy).performClick();
		waitFor(() -> ((TextView) t.findViewById(R.id.edthy)).getText().length() > 0);
		t.findViewById(R.id.btnsubmit).performClick();
		waitFor(() -> "登陆成功".equals(lastToast()));
		// The sign-up replaces the stored user rather than adding a second row.
		assertEquals(1, stored().size());
		assertEquals("xiaohong", stored().get(0).getUsername());

		// the next start signs in as the user who signed up last
		String uid = server.store().userByName("xiaohong").get("uid").getAsString();
		// A fresh model and a chat logout clear the session, so the uid seen next can come only
		// from the start-up login.
		BaseApplication.loginUserModel = new LoginUserModel();
		EMChatManager.getInstance().logout();
		startApp();
		waitFor(() -> uid.equals(BaseApplication.loginUserModel.getUID()));
	}
}
