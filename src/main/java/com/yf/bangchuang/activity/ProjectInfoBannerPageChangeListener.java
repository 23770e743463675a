/*
 * Keeps the banner's indicator dots in step with the pager. On each page selection, the dot at
 * that position is enabled and every other dot is disabled. The position is also stored in
 * currentIndex, which the setup runnable uses to restore the page on later runs.
 */
package com.yf.bangchuang.activity;

import android.support.v4.view.ViewPager;

class ProjectInfoBannerPageChangeListener implements ViewPager.OnPageChangeListener {
	private final ProjectInfoBannerSetupRunnable runnable;
	ProjectInfoBannerPageChangeListener(ProjectInfoBannerSetupRunnable r) { runnable = r; }

	@Override
	public void onPageScrollStateChanged(int state) { /* 空方法 */ }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { /* 空方法 */ }

	@Override
	public void onPageSelected(int position) {
		if(runnable.bannerThread.activity.pointGroup != null) {
			for(int i = 0; i < runnable.bannerThread.activity.pageCount; i++) {
				// pageCount can differ from the number of dots added, so indices with no child
				// view are skipped.
				if (runnable.bannerThread.activity.pointGroup.getChildAt(i) != null) {
					if (i == position) {
						runnable.bannerThread.activity.pointGroup.getChildAt(i).setEnabled(true);
						runnable.bannerThread.activity.currentIndex = position;
						runnable.bannerThread.activity.bannerPager.setCurrentItem(runnable.bannerThread.activity.currentIndex);
					} else {
						runnable.bannerThread.activity.pointGroup.getChildAt(i).setEnabled(false);
					}
				}
			}
		}
	}
}
