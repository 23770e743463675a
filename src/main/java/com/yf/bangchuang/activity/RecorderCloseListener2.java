package com.yf.bangchuang.activity;

import android.content.DialogInterface;

class RecorderCloseListener2 implements DialogInterface.OnClickListener {
    final RecorderVideoActivity recorderVideoActivity;

    RecorderCloseListener2(RecorderVideoActivity recorderVideoActivity) {
        this.recorderVideoActivity = recorderVideoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishes without deleting the recorded file, unlike RecorderDiscardListener. No result
        // is set here.
        recorderVideoActivity.finish();
    }
}
