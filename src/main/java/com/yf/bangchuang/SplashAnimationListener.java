/*
 * Ties startup work to the splash animation. Its start begins the city load and shows the splash
 * bitmap, and its end moves to the next screen, so loading runs while the animation plays.
 */
package com.yf.bangchuang;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	final StartActivity activity;

	SplashAnimationListener(final StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(final Animation animation) {
		activity.loadCities();
		activity.welcomeImage.setImageBitmap(activity.loadBitmap(activity, R.drawable.bg_begin));
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		activity.navigateNext();
	}
}
