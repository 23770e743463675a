/*
 * Posted by ImageSendCallback on success; it hides the progress bar and percent text with GONE, so
 * both give up their layout space.
 */
package com.yf.bangchuang.adapter;

import android.view.View;

class HideSendProgressTask implements Runnable {
    final ImageSendCallback callback;
    private final ChatViewHolder holder;

    HideSendProgressTask(ImageSendCallback callback, ChatViewHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.progressBar.setVisibility(View.GONE);
        holder.percentText.setVisibility(View.GONE);
    }
}
