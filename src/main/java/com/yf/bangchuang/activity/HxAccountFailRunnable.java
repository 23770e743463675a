/*
 * Runs on the UI thread after chat account creation fails and shows a failure toast through the
 * parent runnable's activity.
 */
package com.yf.bangchuang.activity;

class HxAccountFailRunnable implements Runnable {
    final CreateHxAccountRunnable parent;

    HxAccountFailRunnable(CreateHxAccountRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.showToast("关注失败");
    }
}
