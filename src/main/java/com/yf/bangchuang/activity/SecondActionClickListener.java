/*
 * On any click, calls finishWithResult on UserInfoModifyctivity.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class SecondActionClickListener implements android.view.View.OnClickListener {
    final UserInfoModifyctivity activity;

    SecondActionClickListener(UserInfoModifyctivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finishWithResult();
    }
}
