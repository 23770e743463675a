/*
 * Logs in through the login screen against the test server and checks the three places a login
 * writes: the app's login model, the chat session and the local store of saved users. It also
 * covers a user who has no chat account yet and two refused logins. Each test waits on the
 * screen's toast, because the login finishes in the background.
 */
package com.yf.bangchuang.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.LoginActivity;
import com.yf.bangchuang.dao.HeroUserDao;
import com.yf.bangchuang.model.HeroUser;
import com.yf.bangchuang.utils.Md5Util;

/** Login with the user's chat account (the seeded users have theirs), or one made for a user who has none yet. */
public class LoginTest extends AccountTestBase {

	@Test
	public void userLogsInToAppAndChat() throws Exception {
		// The chat session is closed first, so the current chat user checked below can only come
		// from this login.
		EMChatManager.getInstance().logout();
		// A different user is stored locally beforehand; after the login the store holds only
		// lisi, so the login replaces the saved entry rather than adding to it.
		HeroUser before = new HeroUser();
		before.setUsername("zhangsan");
		new HeroUserDao(RuntimeEnvironment.getApplication()).saveHeroUser(before);
		LoginActivity a = login("lisi", "123456");
		waitFor(() -> "登陆成功".equals(lastToast()));
		assertEquals("2", BaseApplication.loginUserModel.getUID());
		assertEquals("bangc2", EMChatManager.getInstance().getCurrentUser());
		List<HeroUser> stored = new HeroUserDao(a).getHeroUserList();
		assertEquals(1, stored.size());
		assertEquals("lisi", stored.get(0).getUsername());
		// The stored password is the MD5 of the typed one, not the plain text.
		assertEquals(Md5Util.GetMD5Code("123456"), stored.get(0).getPassword());
		assertTrue(a.isFinishing());
	}

	@Test
	public void userWithoutChatAccountGetsOne() throws Exception {
		LoginActivity a = login("zhaoliu", "123456");
		waitFor(() -> "登陆成功".equals(lastToast()));
		// User "4" is zhaoliu on the server; the chat id is created during this login and starts
		// with "bangc".
		String hxid = server.store().user("4").get("hxid").getAsString();
		assertTrue(hxid.startsWith("bangc"));
		assertEquals(hxid, EMChatManager.getInstance().getCurrentUser());
		assertEquals(hxid, BaseApplication.loginUserModel.getHXID());
	}

	@Test
	public void wrongPasswordOrUnknownUserIsRefused() throws Exception {
		LoginActivity a = login("lisi", "654321");
		waitFor(() -> "密码错误！".equals(lastToast()));
		// A refused login leaves the login model without a UID.
		assertNull(BaseApplication.loginUserModel.getUID());
		a.findViewById(R.id.btnlogin).performClick();
		((EditText) a.findViewById(R.id.edtusername)).setText("nobody");
		a.findViewById(R.id.btnlogin).performClick();
		waitFor(() -> "用户名不存在！".equals(lastToast()));
		// The screen stays open after both refusals.
		assertTrue(!a.isFinishing());
	}
}
