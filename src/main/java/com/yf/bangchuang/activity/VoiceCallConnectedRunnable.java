/*
 * Applies the accepted state of a voice call to the activity. It stops the ring stream and turns
 * the speaker off unless hands-free is on. It shows whether the call is direct or relayed, starts
 * the call timer from zero, sets the in-call text and marks the invite NORMAL.
 */
package com.yf.bangchuang.activity;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.R;

class VoiceCallConnectedRunnable implements Runnable {

    VoiceCallConnectedRunnable(VoiceCallStateListener owner) {
        this.owner = owner;
    }

    final VoiceCallStateListener owner;

    @Override
    public void run() {

        // Stopping by streamId silences the ring that VoiceCallInitRunnable started; exceptions
        // are ignored so the remaining steps still run.
        try {
            if (owner.activity.soundPool != null) {

                owner.activity.soundPool.stop(owner.activity.streamId);
            }
        } catch (Exception e) {
        }

        // The speaker stays on only when the user has chosen hands-free.
        if (!owner.activity.handsFree) {
            owner.activity.closeSpeakerOn();
        }
        ((TextView) owner.activity.findViewById(R.id.tv_is_p2p)).setText(EMChatManager.getInstance().isDirectCall() ? R.string.direct_call
                : R.string.relay_call);
        owner.activity.chronometer.setVisibility(View.VISIBLE);
        owner.activity.chronometer.setBase(SystemClock.elapsedRealtime());
        owner.activity.chronometer.start();
        owner.activity.stateText.setText(owner.activity.getResources().getString(R.string.In_the_call));
        owner.activity.inviteState = InviteState.NORMAL;
    }
}
