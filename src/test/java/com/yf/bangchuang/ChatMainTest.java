/*
 * Robolectric tests of MainActivity's chat side. The first test signs in a second chat account and
 * sends two texts and a group invitation. It then starts the app and checks the notification, the
 * unread badge, the conversation list and its filter, opening a chat, and deleting a conversation.
 * The second test feeds two disconnect codes to the connection listener and checks that both log
 * the chat user out.
 */
package com.yf.bangchuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.yf.bangchuang.activity.ChatActivity;

/** The news tab's conversations and badge, what arrives while away, and the chat account's end. */
public class ChatMainTest extends ShellTestBase {

	@Test
	public void awayMessagesInviteListSearchOpenAndDelete() throws Exception {
		// lisi's phone: two messages to zhangsan, and an invitation to a group
		chatLogin("bangc2");
		for (String s : new String[] { "在吗", "明天见" }) {
			EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
			m.addBody(new TextMessageBody(s));
			m.setReceipt("bangc1");
			// This attribute holds the sender's display name, which the search filter and the
			// opened chat's username extra are checked against below.
			m.setAttribute("attrnamefrom", "lisi##1");
			EMChatManager.getInstance().sendMessage(m, null);
		}
		String group = EMGroupManager.getInstance().createPrivateGroup("路演群", "", new String[0], true).getGroupId();
		EMGroupManager.getInstance().inviteUser(group, new String[] { "bangc1" }, null);

		MainActivity main = startLoggedIn();
		NotificationManager notes = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The three arriving items produce only one notification.
		assertEquals(1, shadowOf(notes).getAllNotifications().size());
		final TextView badge = (TextView) main.findViewById(R.id.news_layout).findViewById(R.id.unread_msg_number);
		// The news tab's badge updates by itself
		waitFor(() -> badge.getVisibility() == View.VISIBLE && "3".equals(badge.getText().toString()));
		// The count of three is the two texts plus the invitation.
		assertEquals(3, EMChatManager.getInstance().getUnreadMsgsCount());
		main.findViewById(R.id.news_layout).performClick();
		main.messageFragment.refresh();
		assertEquals("3", badge.getText().toString());
		ListView list = (ListView) main.messageFragment.getView().findViewById(R.id.xListView);
		assertEquals(2, list.getAdapter().getCount());
		// The group conversation with the invitation sorts first, and the direct chat second.
		assertEquals("bangc2", ((EMConversation) list.getAdapter().getItem(1)).getUserName());
		assertTrue(((TextMessageBody) ((EMConversation) list.getAdapter().getItem(0)).getLastMessage().getBody())
				.getMessage().endsWith(main.getString(R.string.Invite_you_to_join_a_group_chat)));

		EditText search = (EditText) main.messageFragment.getView().findViewById(R.id.query);
		search.setText("lisi");
		assertEquals(1, list.getAdapter().getCount());
		main.messageFragment.getView().findViewById(R.id.search_clear).performClick();
		assertEquals(2, list.getAdapter().getCount());

		View row = list.getAdapter().getView(1, null, list);
		list.performItemClick(row, 1, 1);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("bangc2", open.getStringExtra("hxid"));
		assertEquals("lisi", open.getStringExtra("username"));

		// The menu item is overridden to hand back this info for row 1, because
		// onContextItemSelected reads the chosen row from its menu info.
		final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, 1, 1);
		main.messageFragment.onContextItemSelected(new RoboMenuItem(R.id.delete_message) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
		assertEquals(1, list.getAdapter().getCount());
		// Deleting the conversation also empties its stored messages, which leaves only the
		// invitation unread on the badge.
		assertEquals(0, EMChatManager.getInstance().getConversation("bangc2").getMsgCount());
		assertEquals("1", badge.getText().toString());
	}

	@Test
	public void conflictAndRemovalLogOutWithADialog() throws Exception {
		MainActivity main = startLoggedIn();
		// the seeded server offers an update at every start: the conflict dialog replaces its dialog
		final MainActivity first = main;
		// first is a final alias of main so the lambda can capture it, since main is reassigned
		// later.
		waitFor(() -> first.updateDialog != null && first.updateDialog.isShowing());
		// A broadcast with this action shows its cmd_value extra as a toast.
		main.sendBroadcast(new Intent(ChatSdkHelper.CMD_TOAST_ACTION).putExtra("cmd_value", "服务器通知"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("服务器通知", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		new ChatConnectionListener(main).onDisconnected(-1014);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.isConflict);
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertEquals(main.getString(R.string.connect_conflict),
				((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.alert_message)).getText().toString());

		// Uses a fresh MainActivity, because the first one is now flagged as in conflict.
		main = startLoggedIn();
		// The other code marks the account as removed instead of setting the conflict flag, and
		// still logs the chat user out.
		new ChatConnectionListener(main).onDisconnected(-1023);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.getCurrentAccountRemoved());
		assertNull(EMChatManager.getInstance().getCurrentUser());
	}
}
