/*
 * Writes a progress value into a row's percent text, so 42 shows "42%". Its field is typed
 * EMCallBack because both ImageSendCallback and ImageUploadCallback create it.
 */
package com.yf.bangchuang.adapter;

import com.easemob.EMCallBack;

class ImageUploadProgressTask implements Runnable {
    final EMCallBack callback;
    private final ChatViewHolder holder;
    private final int progress;

    ImageUploadProgressTask(EMCallBack callback, ChatViewHolder holder, int progress) {
        this.callback = callback;
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public void run() {
        holder.percentText.setText(progress + "%");
    }
}
