/*
 * Dialog button listener that first dismisses its dialog and then calls the recorder activity's
 * sendVideo with a null argument.
 */
package com.yf.bangchuang.activity;

import android.content.DialogInterface;

class RecorderSendVideoListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity recorderVideoActivity;

    RecorderSendVideoListener(RecorderVideoActivity recorderVideoActivity) {
        this.recorderVideoActivity = recorderVideoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        recorderVideoActivity.sendVideo(null);
    }
}
