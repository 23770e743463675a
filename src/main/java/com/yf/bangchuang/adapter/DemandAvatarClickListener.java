/*
 * On an avatar tap, sends message 6 with the uid of the demand at the captured position to
 * DemandListActivity's uiHandler. The adapter's baseContext must be that activity, or the cast
 * throws.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;

import com.yf.bangchuang.activity.DemandListActivity;

class DemandAvatarClickListener implements View.OnClickListener {
    final  DemandAdapter adapter;
    private int position;

    DemandAvatarClickListener(DemandAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Message message = new Message();
        message.what = 6;
        message.obj = adapter.demands.get(position).getUid();
        DemandListActivity activity = (DemandListActivity) adapter.baseContext;
        activity.uiHandler.sendMessage(message);
    }

}
