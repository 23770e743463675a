/*
 * Forwards the tapped popup row's position to uiHandler as message 3 in arg1, then closes the
 * industry popup.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class ProjectSuccessListPopupItemClickListener implements AdapterView.OnItemClickListener {
    final ProjectSuccessListActivity activity;

    ProjectSuccessListPopupItemClickListener(ProjectSuccessListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Message msg = new Message();
        msg.what = 3;
        msg.arg1 = position;
        this.activity.uiHandler.sendMessage(msg);
        if (this.activity.industryPopup != null) {
            // Dismissing the popup also triggers any dismiss listener set on it.
            this.activity.industryPopup.dismiss();
        }
    }
}
