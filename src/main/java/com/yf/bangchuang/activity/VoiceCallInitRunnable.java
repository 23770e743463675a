/*
 * Starts the ring and keeps the returned stream id in streamId, so the connected handler can later
 * stop that stream.
 */
package com.yf.bangchuang.activity;

class VoiceCallInitRunnable implements Runnable {
    final VoiceCallActivity activity;

    VoiceCallInitRunnable(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.streamId = activity.playRingtone();
    }
}
