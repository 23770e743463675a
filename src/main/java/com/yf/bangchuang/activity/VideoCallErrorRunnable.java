package com.yf.bangchuang.activity;

import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.yf.bangchuang.R;

class VideoCallErrorRunnable implements Runnable {

    final CallStateListener listener;

    private final CallError error;


    /**
     * Finishing is delayed 200 ms so the final status text shows briefly before the record is
     * saved and the activity finishes.
     */
    private void scheduleFinish() {
        listener.activity.handler.postDelayed(new VideoCallFadeOutRunnable(VideoCallErrorRunnable.this), 200);
    }

    VideoCallErrorRunnable(CallStateListener context, CallError error) {
        this.listener = context;
        this.error = error;
    }

    @Override
    public void run() {

        listener.activity.chronometer.stop();
        // Read after stop() so the saved text no longer changes.
        listener.activity.callDuration = listener.activity.chronometer.getText().toString();
        String str1 = listener.activity.getResources().getString(R.string.The_other_party_refused_to_accept);
        String str2 = listener.activity.getResources().getString(R.string.Connection_failure);
        String str3 = listener.activity.getResources().getString(R.string.The_other_party_is_not_online);
        String str4 = listener.activity.getResources().getString(R.string.The_other_is_on_the_phone_please);
        String str5 = listener.activity.getResources().getString(R.string.The_other_party_did_not_answer);
        String str6 = listener.activity.getResources().getString(R.string.hang_up);
        String str7 = listener.activity.getResources().getString(R.string.The_other_is_hang_up);
        String str8 = listener.activity.getResources().getString(R.string.did_not_answer);
        String str9 = listener.activity.getResources().getString(R.string.Has_been_cancelled);

        // Named errors get their own invite state and message. Any other error falls to the last
        // branch, which is decided by whether the call was answered and who placed it.
        if (error == CallError.REJECTED) {
            listener.activity.inviteState = InviteState.BEREFUESD;
            listener.activity.stateText.setText(str1);
        } else if (error == CallError.ERROR_TRANSPORT) {
            listener.activity.stateText.setText(str2);
        } else if (error == CallError.ERROR_INAVAILABLE) {
            listener.activity.inviteState = InviteState.OFFLINE;
            listener.activity.stateText.setText(str3);
        } else if (error == CallError.ERROR_BUSY) {
            listener.activity.inviteState = InviteState.BUSY;
            listener.activity.stateText.setText(str4);
        } else if (error == CallError.ERROR_NORESPONSE) {
            listener.activity.inviteState = InviteState.NORESPONSE;
            listener.activity.stateText.setText(str5);
        } else {
            // An answered call always ends as NORMAL. The other-side hang-up text is skipped while
            // hangingUp is set.
            if (listener.activity.answered) {
                listener.activity.inviteState = InviteState.NORMAL;
                if(!listener.activity.hangingUp) {
                    listener.activity.stateText.setText(str7);
                }
            } else {
                if (listener.activity.isComingCall) {
                    listener.activity.inviteState = InviteState.UNANSWERED;

                    listener.activity.stateText.setText(str8);
                } else {
                    // An outgoing call that never reached NORMAL counts as cancelled. One that did
                    // shows the plain hang-up text.
                    if (listener.activity.inviteState != InviteState.NORMAL) {
                        listener.activity.inviteState = InviteState.CANCED;

                        listener.activity.stateText.setText(str9);
                    } else {
                        listener.activity.stateText.setText(str6);
                    }

                }
            }
        }
        scheduleFinish();
    }
}
