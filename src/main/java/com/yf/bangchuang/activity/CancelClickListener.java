/*
 * Click listener for UserInfoCOIModifyctivity that ends the screen through finishWithResult on any
 * click, whatever view was clicked.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final UserInfoCOIModifyctivity activity;

    CancelClickListener(UserInfoCOIModifyctivity activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finishWithResult();
    }
}
