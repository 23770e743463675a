/*
 * Receives DownloadThread's messages. Code 1 copies downloadProgress into the progress bar, code 2
 * installs the downloaded package, and any other code is ignored.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

class SettingUpdateHandler extends Handler {
    final SettingActivity outer;

    SettingUpdateHandler(SettingActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch ((msg.what)) {
            case 1:
                outer.progressBar.setProgress(outer.downloadProgress);
                break;
            case 2:
                outer.installApk();
                break;
        }
    }
}
