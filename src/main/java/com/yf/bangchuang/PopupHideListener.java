/*
 * Click handler on the update dialog: closes it if it is still showing, then opens the download
 * dialog; the update dialog reference is kept.
 */
package com.yf.bangchuang;

import android.view.View;

class PopupHideListener implements View.OnClickListener {
    final MainActivity activity;

    PopupHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.updateDialog.isShowing()) {
            activity.updateDialog.dismiss();
        }
        activity.showDownloadDialog();
    }
}
