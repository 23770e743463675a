/*
 * Keeps ImageZoomActivity.currentPosition equal to the page on screen; the delete button uses it
 * to pick which image to remove. Scroll events are ignored.
 */
package com.yf.bangchuang.activity;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageZoomActivity activity;
	
	ImagePageChangeListener(ImageZoomActivity activity) {
		super();
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		activity.currentPosition = position;
	}
}
