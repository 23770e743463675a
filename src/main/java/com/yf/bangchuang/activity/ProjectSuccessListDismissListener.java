/*
 * Posts message 0 to the activity's uiHandler when the popup it listens to is dismissed, so the
 * follow-up runs through the handler's message queue.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.widget.PopupWindow;

class ProjectSuccessListDismissListener implements PopupWindow.OnDismissListener {
    final ProjectSuccessListActivity activity;

    ProjectSuccessListDismissListener(ProjectSuccessListActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        Message msg = new Message();
        msg.what = 0;
        this.activity.uiHandler.sendMessage(msg);
    }
}
