package com.yf.bangchuang.activity;

class ProgressHideRunnable implements Runnable {
    final ProgressTask task;

    ProgressHideRunnable(ProgressTask progresstask) {
        task = progresstask;
    }

    public void run()
    {
        // 8 is View.GONE. The bar is reset to 0 before fileUrl is loaded.
        task.activity.progressLayout.setVisibility(8);
        task.activity.progressBar.setProgress(0);
        task.activity.loadFile(task.activity.fileUrl);
    }
}
