package com.yf.bangchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/** S9: back twice within two seconds leaves the app; the news tab shows the unread count. */
public class ShellBackTest extends ShellTestBase {

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity main = startApp();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", lastToast());
		Thread.sleep(2100);
		main.dispatchKeyEvent(back);
		assertFalse(main.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
		assertNull(BaseApplication.getApp().getCity());
	}

	@Test
	public void messagesReceivedWhileAwayShowOnTheNewsTab() throws Exception {
		chatAccount("bangc1");
		chatAccount("bangc2");
		EMChatManager.getInstance().login("bangc2", BaseApplication.getApp().getBangChuangHX(), new Quiet());
		for (String text : new String[] { "你好", "在吗" }) {
			EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
			m.setReceipt("bangc1");
			m.addBody(new TextMessageBody(text));
			EMChatManager.getInstance().sendMessage(m, null);
		}
		final MainActivity main = startLoggedIn();
		final TextView badge = (TextView) main.findViewById(R.id.news_layout).findViewById(R.id.unread_msg_number);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		int unread = EMChatManager.getInstance().getUnreadMsgsCount();
		assertTrue(unread >= 2);
		assertEquals(String.valueOf(unread), badge.getText().toString());
	}

	private static class Quiet implements EMCallBack {
		public void onSuccess() {
		}

		public void onError(int code, String message) {
		}

		public void onProgress(int progress, String status) {
		}
	}
}
