package com.yf.bangchuang.activity;

import android.view.View;

class FirstActionClickListener implements android.view.View.OnClickListener {
    final UserInfoModifyctivity activity;

    FirstActionClickListener(UserInfoModifyctivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // A click hands off to the activity's saveChange submission.
        activity.saveChange();
    }
}
