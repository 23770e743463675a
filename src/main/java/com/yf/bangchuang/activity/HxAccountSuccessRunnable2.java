package com.yf.bangchuang.activity;

class HxAccountSuccessRunnable2 implements Runnable {
    final CreateHxAccountRunnable parent;

    HxAccountSuccessRunnable2(CreateHxAccountRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.fetchGoddessList();
    }
}
