/*
 * Tests one-to-one chat. zhangsan sends lisi a text with an emoji and a location, and lisi opens
 * the location. History pages in through the swipe layout. The long-press message menu copies,
 * deletes and forwards. Tapping send on the map before any fix leaves the map open. Screens run
 * under Robolectric against the in-process chat server, and results are delivered by hand. choose
 * builds a fresh menu screen for each button, gives its result to the chat and idles the main
 * looper so the chat's response has run before the test checks.
 */
package com.yf.bangchuang.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.BaiduMapActivity;
import com.yf.bangchuang.activity.ChatActivity;
import com.yf.bangchuang.activity.ContextMenu;

/** Zhangsan chats with lisi; history paging and the message menu. */
public class OneToOneChatTest extends ChatTestBase {

	@Test
	public void textEmojiAndLocationReachThePeer() throws Exception {
		login("2", "lisi", "bangc2");
		login("1", "zhangsan", "bangc1");
		ChatActivity chat = openChat("bangc2", "lisi");
		// Opening the chat records a webims row on the server from zhangsan's chat id to lisi's.
		waitFor(() -> server.store().find("webims", "fromhxid", "bangc1") != null);
		assertEquals("bangc2", server.store().find("webims", "fromhxid", "bangc1").get("tohxid").getAsString());

		chat.findViewById(R.id.iv_emoticons_normal).performClick();
		GridView smiles = (GridView) chat.findViewById(R.id.gv_expression);
		assertEquals(android.view.View.VISIBLE, smiles.getAdapter().getView(20, null, smiles).findViewById(R.id.tv_expression).getVisibility());
		// Tapping emoji 0 inserts its code, which lisi receives as the [e1] prefix on the typed
		// text.
		smiles.performItemClick(null, 0, 0);
		type(chat, "你好");
		chat.findViewById(R.id.btn_location).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, pick).setup().get();
		// Idling lets the map's location callback deliver a fix before send is tapped; the last
		// test shows that send without a fix does nothing.
		shadowOf(Looper.getMainLooper()).idle();
		map.findViewById(R.id.btn_location_send).performClick();
		shadowOf(chat).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		// Two rows are expected: the emoji text and the location.
		waitFor(() -> chat.messageAdapter.getCount() == 2 && chat.messageAdapter.getItem(0).status == EMMessage.Status.SUCCESS
				&& chat.messageAdapter.getItem(1).status == EMMessage.Status.SUCCESS);

		login("2", "lisi", "bangc2");
		// what lisi's list of messages from zhangsan now holds
		EMMessage got = EMChatManager.getInstance().getConversation("bangc1").getMessage(0);
		assertEquals("[e1]你好", text(got));
		// The sender attribute starts with zhangsan's name followed by '#'.
		assertTrue(got.getStringAttribute("attrnamefrom", "").startsWith("zhangsan#"));
		LocationMessageBody where = (LocationMessageBody) last("bangc1").getBody();
		assertEquals("北京市东城区东长安街", where.getAddress());

		ChatActivity peer = openChat("bangc1", "zhangsan");
		ListView list = (ListView) peer.findViewById(R.id.list);
		// Row 1, the location bubble, opens the map at its latitude, and in this view mode the
		// send button is hidden.
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_chatcontent).performClick();
		Intent view = shadowOf(peer).getNextStartedActivity();
		assertEquals(where.getLatitude(), view.getDoubleExtra("latitude", 0), 0);
		BaiduMapActivity shown = Robolectric.buildActivity(BaiduMapActivity.class, view).setup().get();
		assertEquals(View.GONE, shown.findViewById(R.id.btn_location_send).getVisibility());
	}

	@Test
	public void historyPagesAndMenuCopiesDeletesForwards() throws Exception {
		login("1", "zhangsan", "bangc1");
		// 25 messages are sent straight to wangwu's chat id, more than the 20 the chat shows at
		// first.
		for (int i = 1; i <= 25; i++) {
			EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
			m.addBody(new TextMessageBody("第" + i + "条"));
			m.setReceipt("bangc3");
			EMChatManager.getInstance().sendMessage(m, null);
		}
		// Conversations are reloaded so that the chat screen sees the 25 messages.
		EMChatManager.getInstance().loadAllConversations();
		ChatActivity chat = openChat("bangc3", "wangwu");
		assertEquals(20, chat.messageAdapter.getCount());
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) chat.findViewById(R.id.chat_swipe_layout);
		// SwipeRefreshLayout keeps its listener in a private field, so the test reads it by
		// reflection and calls it the way a pull-down would.
		Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
		// Paging runs after a delay; one second of looper time lets it load the remaining 5,
		// giving 25 rows with 第1条 first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(25, chat.messageAdapter.getCount());
		assertEquals("第1条", text(chat.messageAdapter.getItem(0)));

		ListView list = (ListView) chat.findViewById(R.id.list);
		// Row 24 is the newest message, 第25条.
		list.getAdapter().getView(24, null, list).findViewById(R.id.ll_chatcontent).performLongClick();
		Intent menu = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(ContextMenu.class.getName(), menu.getComponent().getClassName());
		// Button 0 copies the text, and its result code is 1.
		assertEquals(1, choose(chat, menu, 0));
		ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("第25条", clip.getText().toString());
		// Button 2 starts the forward picker with this message's id.
		choose(chat, menu, 2);
		assertEquals(chat.messageAdapter.getItem(24).getMsgId(),
				shadowOf(chat).getNextStartedActivity().getStringExtra("forward_msg_id"));
		// Button 1 deletes the row: 24 rows remain, and the conversation now ends with 第24条.
		choose(chat, menu, 1);
		assertEquals(24, chat.messageAdapter.getCount());
		assertEquals("第24条", text(last("bangc3")));
	}

	/** Taps a menu button on a fresh menu screen and hands its result to the chat. */
	private static int choose(ChatActivity chat, Intent menu, int button) {
		Activity m = Robolectric.buildActivity(ContextMenu.class, menu).setup().get();
		ViewGroup buttons = (ViewGroup) ((ViewGroup) m.findViewById(android.R.id.content)).getChildAt(0);
		// Exactly three buttons are expected, so indexes 0, 1 and 2 map to copy, delete and
		// forward.
		assertEquals(3, buttons.getChildCount());
		buttons.getChildAt(button).performClick();
		assertNotNull(shadowOf(m).getResultIntent());
		shadowOf(chat).receiveResult(menu, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
		// Idling runs the chat's response to the result before the caller checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(m).getResultCode();
	}

	/** Send tapped on the map before a fix has come back leaves the map open. */
	@Test
	public void sendBeforeAFixKeepsTheMapOpen() throws Exception {
		// The map goes through pause and resume without the looper being idled, so send is tapped
		// before any fix has arrived.
		BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, new Intent()).setup().pause().resume().get();
		map.findViewById(R.id.btn_location_send).performClick();
		assertFalse(map.isFinishing());
	}
}
