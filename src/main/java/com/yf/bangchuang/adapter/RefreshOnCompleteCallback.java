/*
 * Calls the adapter's refreshMessageStatus for one message and row on both success and error, and
 * ignores progress. The call is made straight from the callback thread, without runOnUiThread.
 */
package com.yf.bangchuang.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class RefreshOnCompleteCallback implements EMCallBack {
    final ChatMessageAdapter adapter;
    private final EMMessage message;
    private final ChatViewHolder holder;

    RefreshOnCompleteCallback(ChatMessageAdapter adapter, EMMessage message, ChatViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.refreshMessageStatus(message, holder);
    }

    @Override
    public void onError(int code, String error) {
        adapter.refreshMessageStatus(message, holder);
    }

    @Override
    public void onProgress(int progress, String status) {

    }

}
