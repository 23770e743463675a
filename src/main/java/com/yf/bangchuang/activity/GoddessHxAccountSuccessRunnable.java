/*
 * Calls insertHx() on the activity held by its parent CreateHxAccountRunnable.
 */
package com.yf.bangchuang.activity;

class GoddessHxAccountSuccessRunnable implements Runnable {
    final CreateHxAccountRunnable parent;

    GoddessHxAccountSuccessRunnable(CreateHxAccountRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.insertHx();
    }
}
