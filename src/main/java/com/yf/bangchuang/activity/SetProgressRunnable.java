/*
 * Sets the ProgressTask activity's progress bar to the stored value, with no scaling or clamping.
 */
package com.yf.bangchuang.activity;

class SetProgressRunnable implements Runnable {
    final ProgressTask task;
    private final int progress;

    SetProgressRunnable(ProgressTask task, int progressValue) {
        this.task = task;
        progress = progressValue;
    }

    public void run()
    {
        task.activity.progressBar.setProgress(progress);
    }
}
