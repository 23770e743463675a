/*
 * Posted to the UI thread after HideProgressCallback succeeds. It makes the row's progress bar
 * INVISIBLE, which keeps its layout space, and then redraws the callback's adapter.
 */
package com.yf.bangchuang.adapter;

import android.view.View;

class HideProgressAndRefreshTask implements Runnable {
    final HideProgressCallback callback;
    private final ChatViewHolder holder;

    HideProgressAndRefreshTask(HideProgressCallback callback, ChatViewHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.progressBar.setVisibility(View.INVISIBLE);
        callback.owner.notifyDataSetChanged();
    }
}
