/*
 * Runnable that puts the activity's hintText back on the status line, used while a voice call is
 * connecting.
 */
package com.yf.bangchuang.activity;

class VoiceCallRestoreTextRunnable implements Runnable {

    VoiceCallRestoreTextRunnable(VoiceCallStateListener owner) {
        this.owner = owner;
    }

    final VoiceCallStateListener owner;

    @Override
    public void run() {
        owner.activity.stateText.setText(owner.activity.hintText);
    }

}
