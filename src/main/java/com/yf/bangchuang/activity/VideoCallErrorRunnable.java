/*
 * Handles the end of a video call on the UI thread. It stops the timer and stores the shown
 * duration, maps the call error to an invite state and a status message, then schedules
 * VideoCallFadeOutRunnable, which saves the call record and closes the activity. The error
 * branches cover refusal, transport failure, unavailability, busy and no response; any other error
 * falls through to checks on answered, hangingUp, isComingCall and the current inviteState. The
 * activity's fields are shared with the connected handler, which sets inviteState to NORMAL once
 * the call is accepted.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.yf.bangchuang.R;

class VideoCallErrorRunnable implements Runnable {

    final CallStateListener listener;

    private final CallError error;


    /**
     * The 200 ms delay leaves the final status text on screen briefly before the record is saved
     * and the screen fades and closes.
     */
    private void scheduleFinish() {
        listener.activity.handler.postDelayed(new VideoCallFadeOutRunnable(VideoCallErrorRunnable.this), 200);
    }

    VideoCallErrorRunnable(CallStateListener listener, CallError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {

        listener.activity.chronometer.stop();
        // Read after stop(), so callDuration holds the final elapsed text, for example 01:23 for a
        // call of 83 seconds.
        listener.activity.callDuration = listener.activity.chronometer.getText().toString();
        // Every message is loaded up front, although each branch below shows at most one of them.
        String refusedText = listener.activity.getResources().getString(R.string.The_other_party_refused_to_accept);
        String connectionFailureText = listener.activity.getResources().getString(R.string.Connection_failure);
        String offlineText = listener.activity.getResources().getString(R.string.The_other_party_is_not_online);
        String busyText = listener.activity.getResources().getString(R.string.The_other_is_on_the_phone_please);
        String noResponseText = listener.activity.getResources().getString(R.string.The_other_party_did_not_answer);
        String hangUpText = listener.activity.getResources().getString(R.string.hang_up);
        String otherHungUpText = listener.activity.getResources().getString(R.string.The_other_is_hang_up);
        String didNotAnswerText = listener.activity.getResources().getString(R.string.did_not_answer);
        String cancelledText = listener.activity.getResources().getString(R.string.Has_been_cancelled);

        if (error == CallError.REJECTED) {
            listener.activity.inviteState = InviteState.BEREFUESD;
            listener.activity.stateText.setText(refusedText);
        } else if (error == CallError.ERROR_TRANSPORT) {
            // A transport failure changes only the text; inviteState keeps whatever value it
            // already had.
            listener.activity.stateText.setText(connectionFailureText);
        } else if (error == CallError.ERROR_INAVAILABLE) {
            listener.activity.inviteState = InviteState.OFFLINE;
            listener.activity.stateText.setText(offlineText);
        } else if (error == CallError.ERROR_BUSY) {
            listener.activity.inviteState = InviteState.BUSY;
            listener.activity.stateText.setText(busyText);
        } else if (error == CallError.ERROR_NORESPONSE) {
            listener.activity.inviteState = InviteState.NORESPONSE;
            listener.activity.stateText.setText(noResponseText);
        } else {
            // For an answered call the text changes only when hangingUp is false; otherwise the
            // status line is left as it was.
            if (listener.activity.answered) {
                listener.activity.inviteState = InviteState.NORMAL;
                if(!listener.activity.hangingUp) {
                    listener.activity.stateText.setText(otherHungUpText);
                }
            } else {
                // An incoming call that ends before it is answered is recorded as UNANSWERED.
                if (listener.activity.isComingCall) {
                    listener.activity.inviteState = InviteState.UNANSWERED;

                    listener.activity.stateText.setText(didNotAnswerText);
                } else {
                    // For an outgoing call that never reached NORMAL the invite is marked
                    // cancelled; once NORMAL, the plain hang-up text is shown.
                    if (listener.activity.inviteState != InviteState.NORMAL) {
                        listener.activity.inviteState = InviteState.CANCED;

                        listener.activity.stateText.setText(cancelledText);
                    } else {
                        listener.activity.stateText.setText(hangUpText);
                    }

                }
            }
        }
        // Reached on every branch, so each disconnect ends with the record being saved and the
        // activity finishing.
        scheduleFinish();
    }
}
