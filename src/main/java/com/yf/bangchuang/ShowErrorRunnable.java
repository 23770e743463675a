package com.yf.bangchuang;

class ShowErrorRunnable implements Runnable {
    private final String message;
    final LoginCallback callback;

    ShowErrorRunnable(LoginCallback loginCallback2, final String message2) {
        callback = loginCallback2;
        message = message2;
    }

    @Override
    public void run() {
        callback.activity.showToast(message);
    }

}
