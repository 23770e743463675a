package com.yf.bangchuang.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final UserInfoCOIModifyctivity activity;

    SaveClickListener(UserInfoCOIModifyctivity userinfocoimodifyctivity) {
        activity = userinfocoimodifyctivity;
    }

    public void onClick(View view)
    {
        // A click starts the activity's requestData submission.
        activity.requestData();
    }
}
