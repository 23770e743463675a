/*
 * Sends the picked industry row to DemandListHandler as message 3 with the position in arg1, then
 * closes the popup.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * 浮动列表点击事件监听器
 *
 */
class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final DemandListActivity activity;

    PopupItemClickListener(DemandListActivity demandlistactivity) {
        this.activity = demandlistactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message message = new Message();
        message.what = 3;
        message.arg1 = position;
        this.activity.uiHandler.sendMessage(message);
        // The message is queued before dismissing, so it is handled ahead of any message the
        // dismissal posts to the same handler.
        if (this.activity.popupWindow != null) {
            this.activity.popupWindow.dismiss();
        }
    }
}
