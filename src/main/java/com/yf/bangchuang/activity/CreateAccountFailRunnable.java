/*
 * Runnable that shows a follow-failed toast through the object held in the
 * ShakeHxAccountRunnable's outer field.
 */
package com.yf.bangchuang.activity;

class CreateAccountFailRunnable implements Runnable {
    final ShakeHxAccountRunnable outer;

    CreateAccountFailRunnable(ShakeHxAccountRunnable outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.outer.showToast("关注失败");
    }
}
