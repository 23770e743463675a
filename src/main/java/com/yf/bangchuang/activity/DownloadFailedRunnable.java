/*
 * Runs after a failed download for ShowNormalFileActivity: deletes activity.file if it exists as a
 * regular file, shows a toast with the error, then closes the screen.
 */
package com.yf.bangchuang.activity;

import android.widget.Toast;

import com.yf.bangchuang.R;

class DownloadFailedRunnable implements Runnable {
    final FileDownloadCallback callback;
    private final String error;

    DownloadFailedRunnable(FileDownloadCallback callback, String errorMessage) {
        this.callback = callback;
        error = errorMessage;
    }

    public void run()
    {
        // The three checks keep delete away from a null field, a missing path or a directory.
        if (callback.activity.file != null && callback.activity.file.exists() && callback.activity.file.isFile())
            callback.activity.file.delete();
        // The error text follows the resource string with no separator.
        Toast.makeText(callback.activity, (new StringBuilder()).append(callback.activity.getResources().getString(R.string.Failed_to_download_file)).append(error).toString(), Toast.LENGTH_SHORT).show();
        callback.activity.finish();
    }
}
