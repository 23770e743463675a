package com.yf.bangchuang.chat;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.robolectric.Robolectric;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.ServerTestBase;
import com.yf.bangchuang.activity.ChatActivity;

/** Two or three seeded users with their chat accounts on the in-process chat server. */
abstract class ChatTestBase extends ServerTestBase {

	/** Logs the app user and its chat account in. */
	static void login(String uid, String name, String hxid) {
		chatLogin(hxid);
		BaseApplication.loginUserModel.setUID(uid);
		BaseApplication.loginUserModel.setUsername(name);
		BaseApplication.loginUserModel.setHXID(hxid);
	}

	/** The chat screen as a profile's "message" button opens it. */
	static ChatActivity openChat(String hxid, String name) {
		return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatType", 1).putExtra("hxid", hxid)
				.putExtra("username", name).putExtra("sex", "1").putExtra("avater", "")).setup().get();
	}

	static void type(ChatActivity chat, String text) {
		EditText edit = (EditText) chat.findViewById(R.id.et_sendmessage);
		edit.setText(edit.getText() + text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	/** Types and sends, then waits until the bubble's send has ended. */
	static void say(final ChatActivity chat, String text) throws Exception {
		type(chat, text);
		waitFor(() -> {
			int n = chat.messageAdapter.getCount();
			return n > 0 && chat.messageAdapter.getItem(n - 1).status != EMMessage.Status.CREATE
					&& chat.messageAdapter.getItem(n - 1).status != EMMessage.Status.INPROGRESS;
		});
	}

	/** Lets the main looper's clock run on, for the screens' delayed steps. */
	static void later(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Forgets the screens started so far. */
	static void drain(android.app.Activity activity) {
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
	}

	/** The last message of the current account's conversation with id. */
	static EMMessage last(String id) {
		return EMChatManager.getInstance().getConversation(id).getLastMessage();
	}

	static String text(EMMessage message) {
		return ((TextMessageBody) message.getBody()).getMessage();
	}
}
