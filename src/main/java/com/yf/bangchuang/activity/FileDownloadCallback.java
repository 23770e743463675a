/*
 * Bridges com.easemob download callbacks for ShowNormalFileActivity to the UI thread: error,
 * progress and success each post one runnable, which reaches the activity through this callback's
 * activity field.
 */
package com.yf.bangchuang.activity;

import com.easemob.EMCallBack;

class FileDownloadCallback implements EMCallBack {
    final ShowNormalFileActivity activity;

    FileDownloadCallback(ShowNormalFileActivity activity) {
        this.activity = activity;
    }

    public void onError(int code, String message)
    {
        activity.runOnUiThread(new DownloadFailedRunnable(this, message));
    }

    public void onProgress(int progress, String status)
    {
        activity.runOnUiThread(new ProgressUpdateRunnable(this, progress));
    }

    public void onSuccess()
    {
        activity.runOnUiThread(new FileOpenRunnable(this));
    }
}
