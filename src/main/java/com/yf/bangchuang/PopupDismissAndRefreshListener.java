/*
 * Click handler for the conflict dialog: dismisses it if it is showing, clears the activity's
 * reference to it, then logs the account out.
 */
package com.yf.bangchuang;

import android.view.View;

class PopupDismissAndRefreshListener implements View.OnClickListener {
    final MainActivity activity;

    PopupDismissAndRefreshListener(final MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.conflictDialog.isShowing()) {
            activity.conflictDialog.dismiss();
        }
        activity.conflictDialog = null;
        activity.logoutAccount();;
    }

}
