/*
 * Runnable that calls insertHxId on the object held in the ShakeHxAccountRunnable's outer field.
 */
package com.yf.bangchuang.activity;

class CreateAccountSuccessRunnable implements Runnable {
    final ShakeHxAccountRunnable outer;

    CreateAccountSuccessRunnable(ShakeHxAccountRunnable outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.outer.insertHxId();
    }
}
