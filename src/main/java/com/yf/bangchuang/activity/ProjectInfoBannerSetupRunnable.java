/*
 * Builds the banner on the handler thread that runs it. One 10×10-pixel dot per picture in
 * pictureList is added to pointGroup, disabled at first. The pager then gets an image adapter and
 * a listener that toggles the dots. The first run sets pageIndex to 1 and calls PageSelectIndex;
 * later runs return the pager to currentIndex.
 */
package com.yf.bangchuang.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.yf.bangchuang.R;

class ProjectInfoBannerSetupRunnable implements Runnable {
	final BannerSetupThread bannerThread;
	ProjectInfoBannerSetupRunnable(BannerSetupThread t) { bannerThread = t; }

	@Override
	public void run() {
		for(int i = 0; i < bannerThread.activity.pictureList.size(); i++) {
			View point = new View(bannerThread.activity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
			// With a 10-pixel left margin on every dot, three pictures take 3 × (10 + 10) = 60
			// pixels of width in pointGroup.
			lp.leftMargin = 10; // 设置点点点point间距
			point.setLayoutParams(lp);
			point.setBackgroundResource(R.drawable.point_bg);
			point.setEnabled(false);
			bannerThread.activity.pointGroup.addView(point);
		}

		bannerThread.activity.bannerAdapter = new ProjectInfoImagePagerAdapter(bannerThread.activity, bannerThread.activity, bannerThread.activity.pictureList);
		bannerThread.activity.bannerPager.setAdapter(bannerThread.activity.bannerAdapter);
		bannerThread.activity.bannerPager.setOnPageChangeListener(new ProjectInfoBannerPageChangeListener(this));

		if(bannerThread.activity.pageIndex == 0) {
			bannerThread.activity.pageIndex = 1;
			bannerThread.activity.PageSelectIndex();
		} else {
			bannerThread.activity.bannerPager.setCurrentItem(bannerThread.activity.currentIndex);
		}
	}
}
