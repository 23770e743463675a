/*
 * Keeps the banner's indicator dots in step with the selected page; it reaches the activity
 * through the setup runnable and its init thread, and only page selection does any work.
 */
package com.yf.bangchuang.activity;

import android.support.v4.view.ViewPager;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
	
	final PagerSetupRunnable setupRunnable;
	
	IndicatorPageListener(PagerSetupRunnable setupRunnable){
		this.setupRunnable = setupRunnable;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
		if (setupRunnable.initThread.activity.pointGroup == null) {
			return;
		}
		// The loop runs to pointCount and skips null children. Selecting a page enables its dot,
		// disables each other dot, and saves the index in currentPage before setting it back on
		// the pager.
		for (int i = 0; i < setupRunnable.initThread.activity.pointCount; i++) {
			if (setupRunnable.initThread.activity.pointGroup.getChildAt(i) != null) {
				if (i == position) {
					setupRunnable.initThread.activity.pointGroup.getChildAt(i)
							.setEnabled(true);
					setupRunnable.initThread.activity.currentPage = position;
					setupRunnable.initThread.activity.bannerPager.setCurrentItem(setupRunnable.initThread.activity.currentPage);
				} else {
					setupRunnable.initThread.activity.pointGroup.getChildAt(i)
							.setEnabled(false);
				}
			}
		}
		
	}
}
