/*
 * When the popup window is dismissed, posts a message with what 0 to activity.handler, so the
 * reset runs on that handler.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.widget.PopupWindow;

class PopupDismissListener
    implements PopupWindow.OnDismissListener
{

    final CollegeKnowListActivity activity;

    PopupDismissListener(CollegeKnowListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss()
    {
        Message message = new Message();
        message.what = 0;
        activity.handler.sendMessage(message);
    }
}
