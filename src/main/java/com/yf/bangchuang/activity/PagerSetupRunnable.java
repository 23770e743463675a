/*
 * Builds the picture banner: it adds one indicator dot per picture, attaches the adapter and page
 * listener, then selects a page.
 */
package com.yf.bangchuang.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.yf.bangchuang.R;

class PagerSetupRunnable implements Runnable {
	
	final PagerInitThread initThread;
	
	PagerSetupRunnable(PagerInitThread initThread){
		this.initThread = initThread;
	}

	@Override
	public void run() {

		// one indicator dot per picture
		for (int i = 0; i < initThread.activity.pictureList.size(); i++) {
			View pointView = new View(initThread.activity);
			// Each dot is 10 by 10 with a left margin of 10, which LayoutParams reads as pixels;
			// every dot starts disabled until a page is selected.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
			layoutParams.leftMargin = 10;
			pointView.setLayoutParams(layoutParams);
			pointView.setBackgroundResource(R.drawable.point_bg);
			pointView.setEnabled(false);
			initThread.activity.pointGroup.addView(pointView);
		}
		initThread.activity.pagerAdapter = new ScorePicturePagerAdapter(initThread.activity, initThread.activity, initThread.activity.pictureList);
		initThread.activity.bannerPager.setAdapter(initThread.activity.pagerAdapter);
		initThread.activity.bannerPager.setOnPageChangeListener(new IndicatorPageListener(this));
		
		// A loadCount of 0 marks the first setup: it is set to 1 and PageSelectIndex runs. Later
		// setups restore the page saved in currentPage.
		if(initThread.activity.loadCount == 0) {
				initThread.activity.loadCount = 1;
				initThread.activity.PageSelectIndex();
		}else {
			initThread.activity.bannerPager.setCurrentItem(initThread.activity.currentPage);
		}
	}
}
