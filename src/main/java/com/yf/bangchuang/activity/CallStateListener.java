/*
 * Maps four call states from the com.easemob call listener to runnables that each receive this
 * listener, and posts them with runOnUiThread so their work runs on the activity's UI thread.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMCallStateChangeListener;

class CallStateListener implements EMCallStateChangeListener {
    final VideoCallActivity activity;

    CallStateListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    public void onCallStateChanged(EMCallStateChangeListener.CallState callState, EMCallStateChangeListener.CallError error)
    {
        switch (callState) {
            case CONNECTING:
                activity.runOnUiThread(new SetEachOtherConnectedText(this));
                break;
            case CONNECTED:
                activity.runOnUiThread(new SetConnectedWithText(this));
                break;
            case ACCEPTED:
                activity.runOnUiThread(new VideoCallConnectedRunnable(this));
                break;
            // Only the disconnect case passes error on to its runnable.
            case DISCONNNECTED:
                activity.runOnUiThread(new VideoCallErrorRunnable(this, error));
                break;
            // Any other call state is dropped with no UI update.
            default:
                break;
        }
    }
}
