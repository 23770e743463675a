package com.yf.bangchuang.activity;

class CreateAccountSuccessRunnable implements Runnable {
    final CreateHxAccountRunnable3 outer;

    CreateAccountSuccessRunnable(CreateHxAccountRunnable3 outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.outer.loadNextPage();
    }
}
