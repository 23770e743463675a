/*
 * Click listener that closes SettingActivity's update dialog, checking isShowing first so an
 * already closed dialog is left alone.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final SettingActivity outer;

    DialogDismissListener(SettingActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (outer.updateDialog.isShowing()) {
            outer.updateDialog.dismiss();
        }
    }
}
