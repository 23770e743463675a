/*
 * Runs on the UI thread at each ProgressTimerTask tick and shows the message's current progress in
 * the row. On SUCCESS it hides the progress views and stops the timer. On FAIL it hides them,
 * shows the fail icon and a toast, and stops the timer. Any other status leaves the views showing
 * and the timer running for the next tick.
 */
package com.yf.bangchuang.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.yf.bangchuang.R;

import java.util.Timer;

class UpdateSendProgressTask implements Runnable {
    final ProgressTimerTask timerTask;
    private final ChatViewHolder holder;
    private final EMMessage message;
    private final Timer timer;

    UpdateSendProgressTask(ProgressTimerTask timerTask, ChatViewHolder holder, EMMessage message, Timer timer) {
        this.timerTask = timerTask;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        // The views are made visible on every tick before the status check, so a terminal tick
        // sets them visible and then invisible within one run.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.percentText.setVisibility(View.VISIBLE);
        // Example: progress 60 with the send still pending shows "60%", and polling continues.
        holder.percentText.setText(message.progress + "%");
        if (message.status == Status.SUCCESS) {
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.percentText.setVisibility(View.INVISIBLE);
            // Cancelling ends the polling; without it the timer would keep posting updates for a
            // finished send.
            timer.cancel();
        } else if (message.status == Status.FAIL) {
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.percentText.setVisibility(View.INVISIBLE);
            holder.failImage.setVisibility(View.VISIBLE);
            // The toast joins the send_fail and connect_failuer_toast strings.
            Toast.makeText(timerTask.adapter.activity,
            		timerTask.adapter.activity.getString(R.string.send_fail) + timerTask.adapter.activity.getString(R.string.connect_failuer_toast),
                    Toast.LENGTH_SHORT).show();
            timer.cancel();
        }
    }
}
