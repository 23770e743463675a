package com.yf.bangchuang.activity;

class ProgressUpdateRunnable implements Runnable {
    final FileDownloadCallback callback;
    private final int progress;

    ProgressUpdateRunnable(FileDownloadCallback callback, int progressValue) {
        this.callback = callback;
        progress = progressValue;
    }

    public void run()
    {
        // The progress value reaches the bar unchanged, with no clamping or scaling.
        callback.activity.progressBar.setProgress(progress);
    }
}
