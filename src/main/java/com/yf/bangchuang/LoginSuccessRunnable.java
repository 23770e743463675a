package com.yf.bangchuang;

import android.os.Message;

class LoginSuccessRunnable implements Runnable {
    final LoginCallback callback;

    LoginSuccessRunnable(LoginCallback callback) {
        this.callback =callback;
    }

    @Override
    public void run() {
        Message msg1 = new Message();
        msg1.what = 1;
        msg1.obj = "y";
        MainHandler mainHandler = new MainHandler(callback.activity);
        mainHandler.sendMessage(msg1);
        callback.activity.showToast("登陆成功");
    }
}
