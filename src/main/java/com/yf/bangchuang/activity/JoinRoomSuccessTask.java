/*
 * Completes a successful room join on the UI thread. It dismisses the dialog, looks up the joined
 * room by the activity's chatId, titles the screen with the room name, then sets up the room and
 * loads its messages.
 */
package com.yf.bangchuang.activity;

import android.app.ProgressDialog;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;

class JoinRoomSuccessTask implements Runnable {
    final JoinRoomCallback callback;
    private final ProgressDialog dialog;
    JoinRoomSuccessTask(JoinRoomCallback callback, ProgressDialog dialog)
    {
        this.callback=callback;
        this.dialog=dialog;
    }

	@Override
	public void run() {
		dialog.dismiss();
		callback.activity.chatRoom = EMChatManager.getInstance().getChatRoom(callback.activity.chatId);
		if (callback.activity.chatRoom != null) {
			callback.activity.titleText.setText(callback.activity.chatRoom.getName());
		} else {
			callback.activity.titleText.setText(callback.activity.chatId);
		}
		EMLog.d("ChatActivity", "join room success : " + (callback.activity.chatRoom != null
				? callback.activity.chatRoom.getName() : callback.activity.chatId));
		callback.activity.setupChatRoom();
		callback.activity.loadMessages();
	}
}
