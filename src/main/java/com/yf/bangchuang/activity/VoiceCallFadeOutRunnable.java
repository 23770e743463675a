/*
 * Final step after a voice call ends: it saves the call record with type 0 and the from and to
 * attributes, fades the root layout out over 800 ms, and finishes the activity.
 */
package com.yf.bangchuang.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.yf.bangchuang.R;

class VoiceCallFadeOutRunnable implements Runnable {

    VoiceCallFadeOutRunnable(VoiceCallErrorRunnable owner) {
        this.owner = owner;
    }

    final VoiceCallErrorRunnable owner;

    @Override
    public void run() {
        owner.owner.activity.saveCallRecord(0, owner.owner.activity.fromAttr, owner.owner.activity.toAttr);


        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(800);
        owner.owner.activity.findViewById(R.id.root_layout).startAnimation(animation);

        owner.owner.activity.finish();

    }

}
