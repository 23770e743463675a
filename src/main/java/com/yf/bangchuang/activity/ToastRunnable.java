/*
 * Shows a short toast with the given text over the voice call activity; as a Runnable it can be
 * handed to runOnUiThread from another thread.
 */
package com.yf.bangchuang.activity;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final VoiceCallActivity activity;
    private final String text;

    ToastRunnable(VoiceCallActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
