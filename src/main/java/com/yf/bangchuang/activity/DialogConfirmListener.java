/*
 * Confirm-button listener for the update dialog: it closes the dialog if it is still showing, then
 * opens the progress dialog through showProgressDialog.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
    final SettingActivity outer;

    DialogConfirmListener(SettingActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (outer.updateDialog.isShowing()) {
            outer.updateDialog.dismiss();
        }
        outer.showProgressDialog();
    }
}
