/*
 * Click handler for an image thumbnail that opens ShowBigImage using the paths held in its
 * ImageThumbnailTask. It passes a file URI when the file at remotePath exists, and the thumb path
 * otherwise. For a received one-to-one message not yet acked, it first sends a read ack.
 */
package com.yf.bangchuang.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.yf.bangchuang.activity.ShowBigImage;

import java.io.File;

class ImageClickListener implements OnClickListener {

	final ImageThumbnailTask task;

	ImageClickListener(ImageThumbnailTask task) {
		this.task = task;
	}

	public void onClick(View v) {
		// Clicks do nothing until the task has set localPath.
		if (task.localPath != null) {
			Intent intent = new Intent(task.activity, ShowBigImage.class);
			File file = new File(task.remotePath);
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				intent.putExtra("uri", uri);
			} else {
				intent.putExtra("remotepath", task.thumbPath);
			}
			task.message.getChatType();
			ChatType chatType = ChatType.Chat;
			// Group and chat-room messages are never acked here. Only direct received messages
			// are.
			if (task.message != null && task.message.direct == EMMessage.Direct.RECEIVE && !task.message.isAcked
					&& task.message.getChatType() != ChatType.GroupChat && task.message.getChatType() != ChatType.ChatRoom) {
				// Marked acked before the network call, so a failed ack is not retried on the next
				// click.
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
