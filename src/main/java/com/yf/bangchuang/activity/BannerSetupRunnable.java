/*
 * Builds the banner from the activity's pictures. It adds one 10 by 10 dot per picture, each
 * starting disabled, sets a PicturePagerAdapter over the pictures, and attaches a
 * BannerPageChangeListener that keeps the dots in sync.
 */
package com.yf.bangchuang.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.yf.bangchuang.R;

class BannerSetupRunnable implements Runnable {
	final BannerStartThread thread;

	BannerSetupRunnable(BannerStartThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		for (int i = 0; i < thread.activity.pictures.size(); i++) {
			View view = new View(thread.activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
			layoutParams.leftMargin = 10;
			view.setLayoutParams(layoutParams);
			view.setBackgroundResource(R.drawable.point_bg);
			view.setEnabled(false);
			thread.activity.pointGroup.addView(view);
		}

		thread.activity.bannerAdapter = new PicturePagerAdapter(thread.activity,thread.activity, thread.activity.pictures);
		thread.activity.bannerPager.setAdapter(thread.activity.bannerAdapter);
		thread.activity.bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		// selectedIndex 0 marks the first setup: it becomes 1 and PageSelectIndex runs. Any later
		// setup only moves the pager back to currentPage.
		if (thread.activity.selectedIndex == 0) {
			thread.activity.selectedIndex = 1;
			thread.activity.PageSelectIndex();
		} else {
			thread.activity.bannerPager.setCurrentItem(thread.activity.currentPage);
		}
	}
}
