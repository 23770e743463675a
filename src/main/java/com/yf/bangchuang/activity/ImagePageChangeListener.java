package com.yf.bangchuang.activity;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageZoomActivity activity;
	
	ImagePageChangeListener(ImageZoomActivity activity) {
		super();
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * The delete listener removes the image at this index, so it must track the page being shown.
	 */
	public void onPageSelected(int arg0) {
		activity.currentPosition = arg0;
	}
}
