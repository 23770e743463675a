/*
 * Callback for an image message transfer in one row. onProgress shows a percent only for IMAGE
 * messages, and onSuccess posts ImageUploadDoneTask to hide the views and refresh the list.
 * onError does nothing, so the progress views stay as they were.
 */
package com.yf.bangchuang.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

class ImageUploadCallback implements EMCallBack {
    final ChatMessageAdapter adapter;
    private final EMMessage message;
    private final ChatViewHolder holder;

    ImageUploadCallback(ChatMessageAdapter adapter, EMMessage message, ChatViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new ImageUploadDoneTask(this, message, holder));
    }

    /**
     * Inside this method the String parameter message shadows the EMMessage field.
     */
    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onProgress(int progress, String status) {
        if (message.getType() == Type.IMAGE) {
            adapter.activity.runOnUiThread(new ImageUploadProgressTask(this, holder, progress));
        }
    }
}
