/*
 * Turns a popup's dismissal into a message on AttentionActivity's handler, so the response to
 * closing runs later as a queued message instead of inside the dismiss callback.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.widget.PopupWindow;

class AttentionPopupDismissListener implements PopupWindow.OnDismissListener {
    final AttentionActivity activity;

    AttentionPopupDismissListener(AttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Dismissing the popup always posts what=0 to AttentionActivity's handler.
        Message msg=new Message();
        msg.what=0;
        activity.handler.sendMessage(msg);
    }

}
