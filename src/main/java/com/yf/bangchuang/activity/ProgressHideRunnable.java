package com.yf.bangchuang.activity;

import android.view.View;

class ProgressHideRunnable implements Runnable {
    final ProgressTask task;

    ProgressHideRunnable(ProgressTask task) {
        this.task = task;
    }

    public void run()
    {
        // The bar is reset to 0 before fileUrl is loaded.
        task.activity.progressLayout.setVisibility(View.GONE);
        task.activity.progressBar.setProgress(0);
        task.activity.loadFile(task.activity.fileUrl);
    }
}
