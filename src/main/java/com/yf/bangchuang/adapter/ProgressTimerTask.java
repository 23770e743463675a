/*
 * Each tick posts UpdateSendProgressTask to the activity's UI thread, because a TimerTask runs on
 * the Timer's own thread. The Timer is passed along so the update can cancel it once the send
 * ends.
 */
package com.yf.bangchuang.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    private final ChatViewHolder holder;
    private final EMMessage message;
    final ChatMessageAdapter adapter;
    private final Timer timer;

    ProgressTimerTask(ChatMessageAdapter adapter, ChatViewHolder holder, EMMessage message, Timer timer) {
      super();
      this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        adapter.activity.runOnUiThread(new UpdateSendProgressTask(this, holder, message, timer));
    }
}
