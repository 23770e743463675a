/*
 * Reacts to a detected shake: starts the animation, vibrates, uploads the shake and shows a
 * loading message. Detection stays off until ShakeListTask restarts it after an empty result.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;

import com.yf.bangchuang.shake.ShakeListener;

class ShakeActionListener implements ShakeListener {
    final ShakeActivity outer;

    ShakeActionListener(ShakeActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onShake() {
        outer.startAnim();
        outer.shakeDetector.stop();
        outer.startVibrato();
        outer.uploadShake();
        outer.showLoading("正在查找同一时刻摇一摇的用户...");
        // Six seconds later ShakeTimeoutRunnable calls loadUsers on the activity.
        new Handler().postDelayed(new ShakeTimeoutRunnable(this), 6000);
    }
}
