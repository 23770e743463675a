/*
 * Posted on HideProgressCallback error; it makes the progress bar INVISIBLE but, unlike
 * HideProgressAndRefreshTask, leaves the adapter unrefreshed.
 */
package com.yf.bangchuang.adapter;

import android.view.View;

class HideProgressTask implements Runnable {
    final HideProgressCallback callback;
    private final ChatViewHolder holder;

    HideProgressTask(HideProgressCallback callback, ChatViewHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.progressBar.setVisibility(View.INVISIBLE);

    }
}
