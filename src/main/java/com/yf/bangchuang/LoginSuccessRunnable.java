/*
 * Runs on the UI thread after login: sends a message with what 1 and obj "y" to a new MainHandler
 * for the activity, then shows a success toast.
 */
package com.yf.bangchuang;

import android.os.Message;

class LoginSuccessRunnable implements Runnable {
    final LoginCallback callback;

    LoginSuccessRunnable(LoginCallback callback) {
        this.callback =callback;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = "y";
        MainHandler mainHandler = new MainHandler(callback.activity);
        mainHandler.sendMessage(msg);
        callback.activity.showToast("登陆成功");
    }
}
