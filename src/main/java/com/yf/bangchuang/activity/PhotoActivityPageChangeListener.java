package com.yf.bangchuang.activity;

import android.support.v4.view.ViewPager;

class PhotoActivityPageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoActivity activity;

	PhotoActivityPageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps currentIndex equal to the visible page. The delete button removes the photo at this
		// index.
		activity.currentIndex = position;
	}
}
