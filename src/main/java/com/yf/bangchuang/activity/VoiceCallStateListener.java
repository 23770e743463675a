/*
 * Routes voice call state changes to UI-thread runnables. Connecting restores the hint text and
 * connected shows the have-connected-with text. Accepted starts the in-call display, and a
 * disconnect passes the error to VoiceCallErrorRunnable. Each is sent through runOnUiThread
 * because every runnable changes views, and other states are ignored.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMCallStateChangeListener;

class VoiceCallStateListener implements EMCallStateChangeListener {
    VoiceCallStateListener(VoiceCallActivity activity) {
        this.activity = activity;
    }

    final VoiceCallActivity activity;

    @Override
    public void onCallStateChanged(CallState callState, CallError error) {

        switch (callState) {

            case CONNECTING:
                activity.runOnUiThread(new VoiceCallRestoreTextRunnable(VoiceCallStateListener.this));
                break;

            case CONNECTED:
                activity.runOnUiThread(new VoiceCallConnectedTextRunnable(VoiceCallStateListener.this));

                break;

            case ACCEPTED:

                activity.runOnUiThread(new VoiceCallConnectedRunnable(VoiceCallStateListener.this));
                break;

            case DISCONNNECTED:

                // Only the disconnect case uses the error; the other states pass it nowhere.
                activity.runOnUiThread(new VoiceCallErrorRunnable(VoiceCallStateListener.this, error));
                break;
            default:
                break;
        }

    }

}
