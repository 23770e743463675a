/*
 * Click handler for a file message. If the file at filePath exists, it opens it with
 * FileUtils.openFile, casting the adapter's context to Activity. Otherwise it starts
 * ShowNormalFileActivity with the message body so the file can be fetched. Afterwards, a received
 * one-to-one message that has not been acked gets a read ack.
 */
package com.yf.bangchuang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.FileUtils;
import com.yf.bangchuang.activity.ShowNormalFileActivity;

import java.io.File;

class FileMessageClickListener implements View.OnClickListener {
    private final EMMessage message;
    private final NormalFileMessageBody body;
    private final String filePath;
    final ChatMessageAdapter adapter;

    FileMessageClickListener(ChatMessageAdapter adapter, String filePath, NormalFileMessageBody body, EMMessage message) {
        this.adapter = adapter;
        this.filePath = filePath;
        this.body = body;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        File file = new File(filePath);
        if (file != null && file.exists()) {
            // 文件存在，直接打开
            FileUtils.openFile(file, (Activity)adapter.context);

        } else {
            // 去下载
            adapter.context.startActivity(new Intent(adapter.context, ShowNormalFileActivity.class).putExtra("msgbody", body));
        }
        // Group chats and chat rooms never send read acks; isAcked stops a second click from
        // acking again.
        if (message.direct == Direct.RECEIVE && !message.isAcked && message.getChatType() != ChatType.GroupChat && message.getChatType() != ChatType.ChatRoom) {
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                // The flag is set only after ackMessageRead returns; on EaseMobException it stays
                // false, so the next click tries again.
                message.isAcked = true;
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
        }
    }
}
