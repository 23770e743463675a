/*
 * Page-change listener for the offline banner pager. It keeps a fragment reference, but its
 * onPageSelected body is empty, so a page change does nothing here.
 */
package com.yf.bangchuang.fragment;

import android.support.v4.view.ViewPager;

/**
 * @title 离线-轮播图页面改变事件
 */
class OfflinePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final AutoScrollPagerFragmentForOffLine fragment;

	OfflinePageChangeListener(final AutoScrollPagerFragmentForOffLine pagerFragment) {
		fragment = pagerFragment;
	}

	public void onPageSelected(int position) {
	}
}
