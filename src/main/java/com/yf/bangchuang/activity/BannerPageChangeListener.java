/*
 * Keeps the banner's dot indicators in step with the pager. It reaches the activity through
 * setupTask.thread, enables the dot at the selected position and disables every other dot.
 */
package com.yf.bangchuang.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class BannerPageChangeListener implements OnPageChangeListener {
	final BannerSetupRunnable setupTask;

	BannerPageChangeListener(BannerSetupRunnable setupTask) {
		this.setupTask = setupTask;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Returns early while the dot group does not exist. Missing children are skipped, so a
		// position past the last dot enables none of them.
		if (setupTask.thread.activity.pointGroup == null) {
			return;
		}
		for (int i = 0; i < setupTask.thread.activity.pageCount; i++) {
			if (setupTask.thread.activity.pointGroup.getChildAt(i) != null) {
				if (i == position) {
					setupTask.thread.activity.pointGroup.getChildAt(i).setEnabled(true);
					setupTask.thread.activity.currentPage = position;
					setupTask.thread.activity.bannerPager.setCurrentItem(setupTask.thread.activity.currentPage);
				} else {
					setupTask.thread.activity.pointGroup.getChildAt(i).setEnabled(false);
				}
			}
		}
	}
}
