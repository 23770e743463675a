package com.yf.bangchuang.activity;

//延迟提交任务
class DelayedRefreshTask implements Runnable {

    final PublishClickListener listener;

    DelayedRefreshTask(PublishClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reaches the activity through the listener that scheduled this task.
        listener.activity.submitPost();
    }

}
