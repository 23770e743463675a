/*
 * Runnable that sets the voice call activity's status line to the have-connected-with string, read
 * through the activity's resources.
 */
package com.yf.bangchuang.activity;

import com.yf.bangchuang.R;

class VoiceCallConnectedTextRunnable implements Runnable {


    VoiceCallConnectedTextRunnable(VoiceCallStateListener owner) {
        this.owner = owner;
    }


    final VoiceCallStateListener owner;

    @Override
    public void run() {
        owner.activity.stateText.setText(owner.activity.getResources().getString(R.string.have_connected_with));

    }
}
