/*
 * Handles the end of a voice call on the UI thread. It stops the timer, keeps its text as
 * callDuration, and picks an invite state and status message from the call error. It then
 * schedules VoiceCallFadeOutRunnable, which saves the record and closes the activity. The branches
 * match the video handler, except that no response uses a different message string.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.yf.bangchuang.R;

class VoiceCallErrorRunnable implements Runnable {


    final VoiceCallStateListener owner;

    private final CallError error;


    /**
     * The 200 ms delay keeps the status text visible briefly before the fade and finish.
     */
    private void scheduleFinish() {
        owner.activity.handler.postDelayed(new VoiceCallFadeOutRunnable(VoiceCallErrorRunnable.this), 200);
    }

    VoiceCallErrorRunnable(VoiceCallStateListener owner, CallError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {


        owner.activity.chronometer.stop();

        // Taken after stop() so that callDuration matches the final time shown on the chronometer.
        owner.activity.callDuration = owner.activity.chronometer.getText().toString();
        String refusedText = owner.activity.getResources().getString(R.string.The_other_party_refused_to_accept);
        String connectionFailureText = owner.activity.getResources().getString(R.string.Connection_failure);
        String offlineText = owner.activity.getResources().getString(R.string.The_other_party_is_not_online);
        String busyText = owner.activity.getResources().getString(R.string.The_other_is_on_the_phone_please);
        String noResponseText = owner.activity.getResources().getString(R.string.The_other_party_did_not_answer_new);
        String otherHungUpText = owner.activity.getResources().getString(R.string.The_other_is_hang_up);
        String didNotAnswerText = owner.activity.getResources().getString(R.string.did_not_answer);
        String cancelledText = owner.activity.getResources().getString(R.string.Has_been_cancelled);
        String hangUpText = owner.activity.getResources().getString(R.string.hang_up);

        if (error == CallError.REJECTED) {
            owner.activity.inviteState = InviteState.BEREFUESD;
            owner.activity.stateText.setText(refusedText);

        } else if (error == CallError.ERROR_TRANSPORT) {
            // Only the text changes for a transport error; inviteState is left unchanged.
            owner.activity.stateText.setText(connectionFailureText);

        } else if (error == CallError.ERROR_INAVAILABLE) {
            owner.activity.inviteState = InviteState.OFFLINE;
            owner.activity.stateText.setText(offlineText);

        } else if (error == CallError.ERROR_BUSY) {
            owner.activity.inviteState = InviteState.BUSY;
            owner.activity.stateText.setText(busyText);

        } else if (error == CallError.ERROR_NORESPONSE) {
            owner.activity.inviteState = InviteState.NORESPONSE;
            owner.activity.stateText.setText(noResponseText);

        } else {
            // After an answered call the text is set only when hangingUp is false.
            if (owner.activity.answered) {
                owner.activity.inviteState = InviteState.NORMAL;
                if(!owner.activity.hangingUp) {
                    owner.activity.stateText.setText(otherHungUpText);
                }
            } else {
                // An incoming call that ends without being answered is recorded as UNANSWERED.
                if (owner.activity.isComingCall) {
                    owner.activity.inviteState = InviteState.UNANSWERED;

                    owner.activity.stateText.setText(didNotAnswerText);
                } else {
                    // An outgoing call not yet at NORMAL counts as cancelled. Otherwise the
                    // hang-up text is shown.
                    if (owner.activity.inviteState != InviteState.NORMAL) {
                        owner.activity.inviteState = InviteState.CANCED;

                        owner.activity.stateText.setText(cancelledText);
                    } else {
                        owner.activity.stateText.setText(hangUpText);
                    }
                }
            }
        }
        // Every branch ends here, so each disconnect leads to the record being saved and the
        // activity finishing.
        scheduleFinish();
    }

}
