/*
 * When run, stores the session returned by the activity's createCallSession in its callSession
 * field.
 */
package com.yf.bangchuang.activity;

class VideoCallSetupRunnable implements Runnable {
    final VideoCallActivity activity;

    VideoCallSetupRunnable(VideoCallActivity activity) {
        this.activity = activity;
    }

    public void run()
    {
        activity.callSession = activity.createCallSession();
    }
}
