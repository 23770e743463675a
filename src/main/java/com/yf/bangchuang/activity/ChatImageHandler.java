/*
 * Updates the microphone image from handler messages. msg.what is used as the index into the
 * activity's micImages, so it must lie within that array.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

class ChatImageHandler extends Handler {
    final ChatActivity activity;
    ChatImageHandler(ChatActivity activity)
    {
        this.activity=activity;

    }
	@Override
	public void handleMessage(Message msg) {
		// 接收消息
		activity.micImage.setImageDrawable(activity.micImages[msg.what]);
	}
}
