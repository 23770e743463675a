/*
 * Runnable that sets the voice or video call activity's status line to the have-connected-with
 * text; it touches a view, so it belongs on the UI thread.
 */
package com.yf.bangchuang.activity;

import com.yf.bangchuang.R;

class SetConnectedWithText implements Runnable {
    SetConnectedWithText(CallStateListener listener) {
        this.listener = listener;
    }

    final CallStateListener listener;

    @Override
    public void run() {
        listener.activity.stateText.setText(R.string.have_connected_with);
    }
}
