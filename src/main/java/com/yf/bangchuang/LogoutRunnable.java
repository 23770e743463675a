/*
 * Logs the app out with a null callback after post-login loading fails.
 */
package com.yf.bangchuang;

class LogoutRunnable implements Runnable {
    final LoginCallback callback;

    LogoutRunnable(LoginCallback loginCallback) {
        callback = loginCallback;
    }

    @Override
    public void run() {
        BaseApplication.getApp().logout(null);
    }

}
