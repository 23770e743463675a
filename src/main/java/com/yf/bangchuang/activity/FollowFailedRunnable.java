/*
 * Runnable that, when run, shows a follow-failed toast on the activity held by its
 * HxAccountRunnable owner.
 */
package com.yf.bangchuang.activity;

class FollowFailedRunnable implements Runnable {
     FollowFailedRunnable(HxAccountRunnable outerRunnable) {
        owner =outerRunnable;
    }

    @Override
    public void run() {
        owner.activity.showToast("关注失败");
    }
    final HxAccountRunnable owner;
}
