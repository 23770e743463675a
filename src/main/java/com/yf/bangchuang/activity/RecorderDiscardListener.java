/*
 * Dialog button listener that deletes the recorded video file, when videoPath is set and the file
 * exists, and then closes the recorder activity.
 */
package com.yf.bangchuang.activity;

import android.content.DialogInterface;

import java.io.File;

/**
 * 关闭按钮
 */
class RecorderDiscardListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity recorderVideoActivity;

    RecorderDiscardListener(RecorderVideoActivity recorderVideoActivity) {
        this.recorderVideoActivity = recorderVideoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (recorderVideoActivity.videoPath != null) {
            File file = new File(recorderVideoActivity.videoPath);
            if (file.exists()) {
                // The result of delete is ignored; the activity finishes whether or not the
                // removal succeeded.
                file.delete();
            }
        }
        recorderVideoActivity.finish();
    }
}
