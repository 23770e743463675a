/*
 * UI-thread failure step for ImageSendCallback. It hides the progress views, shows the row's fail
 * icon, and shows a short toast joining the send_fail and connect_failuer_toast strings.
 */
package com.yf.bangchuang.adapter;

import android.view.View;
import android.widget.Toast;

import com.yf.bangchuang.R;

class SendFailedTask implements Runnable {
    final ImageSendCallback callback;
    private final ChatViewHolder holder;

    SendFailedTask(ImageSendCallback callback, ChatViewHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.progressBar.setVisibility(View.GONE);
        holder.percentText.setVisibility(View.GONE);
        holder.failImage.setVisibility(View.VISIBLE);
        Toast.makeText(callback.adapter.activity,
        		callback.adapter.activity.getString(R.string.send_fail) + callback.adapter.activity.getString(R.string.connect_failuer_toast),
                Toast.LENGTH_SHORT).show();
    }
}
