/*
 * Receives the SDK result of joining a chat room and hands it to the UI thread. Success posts the
 * task that sets up the room. An error logs the code, posts the dialog dismissal and finishes the
 * activity.
 */
package com.yf.bangchuang.activity;

import android.app.ProgressDialog;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;
import com.easemob.util.EMLog;

class JoinRoomCallback implements EMValueCallBack<EMChatRoom> {
    final ChatActivity activity;
    private final ProgressDialog dialog;
    JoinRoomCallback(ChatActivity activity, ProgressDialog dialog)
    {
        this.activity=activity;
        this.dialog=dialog;
    }

	@Override
	public void onSuccess(EMChatRoom value) {
		activity.runOnUiThread(new JoinRoomSuccessTask(this,dialog));
	}

	@Override
	public void onError(final int error, String errorMsg) {
		EMLog.d("ChatActivity", "join room failure : " + error);
		activity.runOnUiThread(new JoinRoomFailureTask(this,dialog));
		activity.finish();
	}
}
