package com.yf.bangchuang.utils;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.yf.bangchuang.activity.ShowVideoActivity;

class VideoClickListener implements OnClickListener {

	VideoThumbnailTask task;

	VideoClickListener(VideoThumbnailTask task) {
		this.task = task;
	}

	/**
	 * Only a non-null localPath opens the player. Its extras come from the message body, not from
	 * the task's paths.
	 */
	public void onClick(View v) {
		if (task.localPath != null) {
			VideoMessageBody videoBody = (VideoMessageBody) task.message.getBody();
			Intent intent = new Intent(task.activity, ShowVideoActivity.class);
			intent.putExtra("localpath", videoBody.getLocalUrl());
			intent.putExtra("secret", videoBody.getSecret());
			intent.putExtra("remotepath", videoBody.getRemoteUrl());
			// Unlike the image listener, group and chat-room messages are not excluded from the
			// read ack. isAcked is set before the call, so a failed ack is never retried.
			if (task.message != null && task.message.direct == EMMessage.Direct.RECEIVE && !task.message.isAcked) {
				task.message.isAcked = true;
				try {
					EMChatManager.getInstance().ackMessageRead(task.message.getFrom(), task.message.getMsgId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			task.activity.startActivity(intent);
		}

	}
}
