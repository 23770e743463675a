/*
 * Handles two UI messages for the chat screen. A what of 0 appends an '@name ' mention for the
 * name in msg.obj and records its span. A what of 1 opens the profile of the user id in msg.obj.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;

class ChatMessageHandler extends Handler {
    final ChatActivity activity;
    ChatMessageHandler(ChatActivity activity)
    {
        this.activity=activity;

    }
	@Override
	public void handleMessage(Message msg) {
		// 接收消息
		switch (msg.what) {
		case 0:
			int startTextLen=activity.inputEdit.getText().toString().length();
			//插入@内容
			activity.suppressTextChange=1;
			// The flag is raised around setText so the input watcher does not treat the inserted
			// '@' as a new picker trigger.
			activity.inputEdit.setText(activity.inputEdit.getText().toString() + "@"+ msg.obj.toString() +" ");
			activity.suppressTextChange=0;
			int endTextLen=activity.inputEdit.getText().toString().length();

			// The record is the text length before and after the mention, joined by '#'; this is
			// the form the input watcher splits when a deletion may remove the mention.
			activity.mentionRecords.add(startTextLen+"#"+endTextLen);
			CharSequence text = activity.inputEdit.getText();
			// setText leaves the cursor at the start, so the cursor is moved past the inserted
			// mention.
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			break;
		case 1:
			activity.startActivity(new Intent(activity,
					OtherUserInfoActivity.class).putExtra("userid", msg.obj.toString()).putExtra("type", "1"));					
			break;

		default:
			break;
		}
	}
}
