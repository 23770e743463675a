/*
 * Click handler for the account-removed dialog: closes it if it is showing, clears the activity's
 * reference to it, and starts LoginActivity; the current activity is not finished here.
 */
package com.yf.bangchuang;

import android.content.Intent;
import android.view.View;

import com.yf.bangchuang.activity.LoginActivity;

class ReLoginClickListener implements View.OnClickListener {
    final MainActivity activity;

    ReLoginClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.removedDialog.isShowing()) {
            activity.removedDialog.dismiss();
        }
        activity.removedDialog = null;
        activity.startActivity(new Intent(activity,
                LoginActivity.class));
    }
}
