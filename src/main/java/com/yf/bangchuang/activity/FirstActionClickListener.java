package com.yf.bangchuang.activity;

import android.view.View;

class FirstActionClickListener implements android.view.View.OnClickListener {
    final UserInfoModifyctivity activity;

    FirstActionClickListener(UserInfoModifyctivity userinfomodifyctivity) {
        activity = userinfomodifyctivity;
    }

    public void onClick(View view)
    {
        // A click hands off to the activity's requestData submission.
        activity.requestData();
    }
}
