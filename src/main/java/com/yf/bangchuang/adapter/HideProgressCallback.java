/*
 * Callback that hides a row's progress bar when an operation ends. Success also refreshes the
 * adapter; an error only hides the bar. Both hand their work to the activity's UI thread with
 * runOnUiThread, and progress reports are ignored.
 */
package com.yf.bangchuang.adapter;

import com.easemob.EMCallBack;

class HideProgressCallback implements EMCallBack {

    private final ChatViewHolder holder;
    final ChatMessageAdapter owner;

    HideProgressCallback(ChatMessageAdapter adapter, ChatViewHolder holder) {
        this.owner = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        owner.activity.runOnUiThread(new HideProgressAndRefreshTask(this, holder));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String message) {
        owner.activity.runOnUiThread(new HideProgressTask(this, holder));

    }
}
