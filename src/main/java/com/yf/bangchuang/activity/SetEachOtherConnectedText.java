/*
 * Runnable that sets the call activity's status line to the connected-to-each-other text; because
 * it changes a view, it must run on the UI thread.
 */
package com.yf.bangchuang.activity;

import com.yf.bangchuang.R;

class SetEachOtherConnectedText implements Runnable {

    SetEachOtherConnectedText(CallStateListener listener) {
        this.listener = listener;
    }

    final CallStateListener listener;

    @Override
    public void run() {

        listener.activity.stateText.setText(R.string.Are_connected_to_each_other);
    }
}
