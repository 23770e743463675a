/*
 * Click handler for a video bubble. It sends a read ack for a received message not yet acked,
 * whatever the chat type, then opens ShowVideoActivity. It passes the local path, secret and
 * remote URL from the message's video body.
 */
package com.yf.bangchuang.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.yf.bangchuang.activity.ShowVideoActivity;

public class VideoClickListener implements OnClickListener {

	Activity activity;
	EMMessage message;

	public VideoClickListener(Activity activity, EMMessage message) {
		this.activity = activity;
		this.message = message;
	}

	/** Opens the player with the extras of the message body, whether or not the bubble shows a thumbnail. */
	public void onClick(View v) {
		// The body must be a VideoMessageBody, or this cast throws.
		VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
		Intent intent = new Intent(activity, ShowVideoActivity.class);
		intent.putExtra("localpath", videoBody.getLocalUrl());
		intent.putExtra("secret", videoBody.getSecret());
		intent.putExtra("remotepath", videoBody.getRemoteUrl());
		if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
			// Set before the ack call, so a failed ack is only printed and never retried.
			message.isAcked = true;
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.startActivity(intent);
	}
}
