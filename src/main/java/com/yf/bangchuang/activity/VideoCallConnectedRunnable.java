/*
 * Applies the accepted state of a video call to the activity's views and fields: it silences the
 * ring, shows whether the call is direct or relayed, turns the speaker icon on, starts the call
 * timer and switches the status to in-call.
 */
package com.yf.bangchuang.activity;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.R;

class VideoCallConnectedRunnable implements Runnable {
    VideoCallConnectedRunnable(CallStateListener listener) {
        this.listener = listener;
    }

    final CallStateListener listener;

    @Override
    public void run() {

        // The ring stream is stopped by the id kept in streamId; any exception is swallowed so
        // that the remaining UI updates still run.
        try {
            if (listener.activity.soundPool != null) {

                listener.activity.soundPool.stop(listener.activity.streamId);
            }
        } catch (Exception e) {
        }

        listener.activity.stopRingtone();
        ((TextView) listener.activity.findViewById(R.id.tv_is_p2p)).setText(EMChatManager.getInstance().isDirectCall() ? R.string.direct_call
                : R.string.relay_call);
        listener.activity.speakerImage.setImageResource(R.drawable.icon_speaker_on);
        listener.activity.connected = true;
        listener.activity.chronometer.setVisibility(View.VISIBLE);
        // Setting the base to the current elapsed time makes the chronometer count from 00:00 at
        // the moment of connection.
        listener.activity.chronometer.setBase(SystemClock.elapsedRealtime());
        listener.activity.chronometer.start();
        listener.activity.nickText.setVisibility(View.INVISIBLE);
        listener.activity.stateText.setText(R.string.In_the_call);
        // Marking the invite NORMAL lets the disconnect handler tell a finished call from an
        // outgoing one that was cancelled.
        listener.activity.inviteState = InviteState.NORMAL;
    }
}
