/*
 * Click listener for the update dialog's cancel button: it closes the dialog and raises the flag
 * that DownloadThread checks after each written chunk.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class CancelDownloadListener implements View.OnClickListener {
    final SettingActivity outer;

    CancelDownloadListener(SettingActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.updateDialog.dismiss();
        // stops the download loop in DownloadThread
        outer.downloadCancelled = true;
    }
}
