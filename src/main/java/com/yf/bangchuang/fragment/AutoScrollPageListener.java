/*
 * Holds a reference to an AutoScrollPagerFragment and overrides only onPageSelected from
 * ViewPager's no-op page-change listener base.
 */
package com.yf.bangchuang.fragment;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

class AutoScrollPageListener extends SimpleOnPageChangeListener {

	private AutoScrollPagerFragment fragment;

	AutoScrollPageListener(AutoScrollPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int index) {

	}
}
