package com.yf.bangchuang.activity;

class VideoCallSetupRunnable implements Runnable {
    final VideoCallActivity activity;

    VideoCallSetupRunnable(VideoCallActivity videocallactivity) {
        activity = videocallactivity;
    }

    public void run()
    {
        // Replaces callSession with the session that createCallSession returns.
        activity.callSession = activity.createCallSession();
    }
}
