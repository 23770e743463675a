/*
 * Delayed callback posted by ShakeActionListener that calls loadUsers on the ShakeActivity six
 * seconds after a shake.
 */
package com.yf.bangchuang.activity;

class ShakeTimeoutRunnable implements Runnable {
    final ShakeActionListener outer;

    ShakeTimeoutRunnable(ShakeActionListener outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.outer.loadUsers();
    }
}
