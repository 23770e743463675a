/*
 * Follows the sending of an image message for one row. Progress updates the percent text; success
 * hides the progress views; failure hides them, shows the fail icon and a toast. Each step reaches
 * the views through runOnUiThread on the adapter's activity.
 */
package com.yf.bangchuang.adapter;

import android.util.Log;

import com.easemob.EMCallBack;

class ImageSendCallback implements EMCallBack {
    final ChatMessageAdapter adapter;
    private final ChatViewHolder holder;

    ImageSendCallback(ChatMessageAdapter adapter, ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        Log.d("msg", "send image message successfully");
        adapter.activity.runOnUiThread(new HideSendProgressTask(this, holder));
    }

    @Override
    public void onError(int code, String message) {
        adapter.activity.runOnUiThread(new SendFailedTask(this, holder));
    }

    @Override
    public void onProgress(int progress, String status) {
        adapter.activity.runOnUiThread(new ImageUploadProgressTask(this, holder, progress));
    }
}
