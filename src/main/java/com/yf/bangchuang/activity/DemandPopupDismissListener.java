/*
 * Posts message 0 to the list activity's uiHandler when the industry popup closes, so
 * DemandListHandler resets the industry arrow after onDismiss returns.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.widget.PopupWindow;

/**
 * 浮动行业列表消失监听器
 *
 */
class DemandPopupDismissListener implements PopupWindow.OnDismissListener {
    final DemandListActivity activity;

    DemandPopupDismissListener(DemandListActivity demandlistactivity) {
        this.activity = demandlistactivity;
    }

    @Override
    public void onDismiss() {
        Message message = new Message();
        message.what = 0;
        this.activity.uiHandler.sendMessage(message);
    }
}
