/*
 * Drives start-up from a stored login through ShellTestBase and checks both outcomes. A stored
 * user whose password hash matches is logged in to the app and to chat, shown on the Mine tab, and
 * has a position uploaded. A stored user whose hash does not match is refused, and the app and
 * chat stay logged out. Server-side results are polled with waitFor because they arrive after
 * start-up returns.
 */
package com.yf.bangchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;

/** The stored user is logged in at start, then into chat, and the position is sent. */
public class ShellLoginTest extends ShellTestBase {

	@Test
	public void storedUserIsLoggedInShownAndLocated() throws Exception {
		// The position is read from these system properties, so they are set before start-up.
		System.setProperty("bangchuang.location.lat", "31.23");
		System.setProperty("bangchuang.location.lon", "121.47");
		MainActivity main = startLoggedIn();
		assertEquals("1", BaseApplication.loginUserModel.getUID());
		assertEquals("登陆成功", lastToast());
		View mine = main.mineFragment.getView();
		assertEquals("zhangsan", ((TextView) mine.findViewById(R.id.txtname)).getText().toString());
		assertEquals("创业者", ((TextView) mine.findViewById(R.id.txtusertype)).getText().toString());
		// Polls for the presence of lat and its value together, since the upload lands after
		// login; lon is then read once.
		waitFor(() -> server.store().user("1").has("lat") && "31.23".equals(server.store().user("1").get("lat").getAsString()));
		assertEquals("121.47", server.store().user("1").get("lon").getAsString());
	}

	@Test
	public void storedUserWithChangedPasswordStaysAGuest() throws Exception {
		storedUser("lisi", "0123456789abcdef0123456789abcdef");
		EMChatManager.getInstance().logout();
		MainActivity main = startApp();
		waitFor(() -> "密码错误！".equals(lastToast()));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(BaseApplication.loginUserModel.getUID());
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertEquals("未登陆", ((TextView) main.mineFragment.getView().findViewById(R.id.txtname)).getText().toString());
	}
}
