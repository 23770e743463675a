/*
 * UI-thread completion step for ImageUploadCallback; it hides the progress bar and percent text
 * only for IMAGE messages, but redraws the adapter for every type.
 */
package com.yf.bangchuang.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

class ImageUploadDoneTask implements Runnable {
    final ImageUploadCallback callback;
    private final EMMessage message;
    private final ChatViewHolder holder;

    ImageUploadDoneTask(ImageUploadCallback callback, EMMessage message, ChatViewHolder holder) {
        this.callback = callback;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (message.getType() == Type.IMAGE) {
            holder.progressBar.setVisibility(View.GONE);
            holder.percentText.setVisibility(View.GONE);
        }

        callback.adapter.notifyDataSetChanged();
    }
}
