package com.yf.bangchuang.activity;

import android.os.Handler;

//延迟提交任务
class DelayedRefreshTask implements Runnable {

    final PublishClickListener listener;

    DelayedRefreshTask(PublishClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Uploads still running: look again shortly.
        if (listener.activity.imagePaths.size() < listener.uploadCount) {
            new Handler().postDelayed(this, 200);
            return;
        }
        // An upload failed: nothing is posted; the user is told and may send again.
        if (listener.activity.imagePaths.contains("")) {
            listener.activity.imagePaths.clear();
            listener.uploadCount = 0;
            listener.activity.hideLoading();
            listener.activity.showToast("上传失败，请重试！");
            return;
        }
        // Reaches the activity through the listener that scheduled this task.
        listener.activity.submitPost();
    }

}
