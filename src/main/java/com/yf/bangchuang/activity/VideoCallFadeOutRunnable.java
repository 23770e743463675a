/*
 * Final step after a video call ends: it saves the call record with type 1 and the stored from and
 * to attributes, starts an 800 ms fade of the root layout from opaque to transparent, and finishes
 * the activity.
 */
package com.yf.bangchuang.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class VideoCallFadeOutRunnable implements Runnable {

    final VideoCallErrorRunnable owner;

    VideoCallFadeOutRunnable(VideoCallErrorRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The voice version passes 0 here, so this value separates video records from voice ones.
        owner.listener.activity.saveCallRecord(1, owner.listener.activity.fromAttr, owner.listener.activity.toAttr);


        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(800);
        owner.listener.activity.rootLayout.startAnimation(animation);

        owner.listener.activity.finish();

    }

}
