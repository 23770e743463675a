/*
 * Handles the activity's UI messages on the looper of the thread that created it. Message 0 calls
 * resetIndustryArrow, and every other code is ignored.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

class ProjectSuccessListHandler extends Handler {
    final ProjectSuccessListActivity activity;

    ProjectSuccessListHandler(ProjectSuccessListActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.resetIndustryArrow();
                return;
            default:
                return;
        }
    }
}
