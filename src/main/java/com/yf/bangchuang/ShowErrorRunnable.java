/*
 * Carries a login error message onto the UI thread, where it is shown as a toast on the callback's
 * activity.
 */
package com.yf.bangchuang;

class ShowErrorRunnable implements Runnable {
    private final String message;
    final LoginCallback callback;

    ShowErrorRunnable(LoginCallback loginCallback, final String text) {
        callback = loginCallback;
        message = text;
    }

    @Override
    public void run() {
        callback.activity.showToast(message);
    }

}
