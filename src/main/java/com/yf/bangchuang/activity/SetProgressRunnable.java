package com.yf.bangchuang.activity;

class SetProgressRunnable implements Runnable {
    final ProgressTask task;
    private final int progress;

    SetProgressRunnable(ProgressTask progresstask, int progressValue) {
        task = progresstask;
        progress = progressValue;
    }

    public void run()
    {
        // Sets the bar to the value captured when this runnable was built.
        task.activity.progressBar.setProgress(progress);
    }
}
