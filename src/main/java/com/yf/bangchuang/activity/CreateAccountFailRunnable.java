package com.yf.bangchuang.activity;

class CreateAccountFailRunnable implements Runnable {
    final CreateHxAccountRunnable3 outer;

    CreateAccountFailRunnable(CreateHxAccountRunnable3 outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.outer.showToast("关注失败");
    }
}
