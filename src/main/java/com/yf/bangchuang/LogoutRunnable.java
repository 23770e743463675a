package com.yf.bangchuang;

class LogoutRunnable implements Runnable {
    final LoginCallback callback;

    LogoutRunnable(LoginCallback loginCallback2) {
        callback = loginCallback2;
    }

    @Override
    public void run() {
        BaseApplication.getApp().logout(null);
    }

}
