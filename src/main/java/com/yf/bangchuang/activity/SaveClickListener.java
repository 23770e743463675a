/*
 * Click listener bound to UserInfoCOIModifyctivity that forwards every click, whatever the view,
 * to the activity.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final UserInfoCOIModifyctivity activity;

    SaveClickListener(UserInfoCOIModifyctivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // A click starts the activity's saveChange submission.
        activity.saveChange();
    }
}
