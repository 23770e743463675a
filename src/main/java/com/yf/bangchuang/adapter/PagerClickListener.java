/*
 * Handles a click on a guide page by calling the adapter's setGuided and then its goHome, in that
 * order.
 */
package com.yf.bangchuang.adapter;

import android.view.View;

/**
 * @Description: | viewpager的点击事件
 */
class PagerClickListener implements View.OnClickListener {
	final ViewPagerAdapter adapter;
	
	PagerClickListener(ViewPagerAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// setGuided is called before goHome, so it is done before the app leaves the guide.
		adapter.setGuided();
		adapter.goHome();
	}
}
