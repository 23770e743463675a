/*
 * After a successful download, opens the activity's file with the com.easemob file opener and then
 * finishes the activity.
 */
package com.yf.bangchuang.activity;

class FileOpenRunnable implements Runnable {
    final FileDownloadCallback callback;

    FileOpenRunnable(FileDownloadCallback callback) {
        this.callback = callback;
    }

    public void run()
    {
        com.easemob.util.FileUtils.openFile(callback.activity.file, callback.activity);
        callback.activity.finish();
    }
}
