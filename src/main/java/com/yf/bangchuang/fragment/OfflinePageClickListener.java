/*
 * Reacts to a tap on an offline banner page only by cancelling the fragment's toast when one
 * exists; the position is not read.
 */
package com.yf.bangchuang.fragment;

import com.yf.bangchuang.view.AutoScrollViewPager;

/**
 * @title 离线-轮播图单击事件
 */
class OfflinePageClickListener implements AutoScrollViewPager.OnPageClickListener {

	final AutoScrollPagerFragmentForOffLine fragment;

	OfflinePageClickListener(final AutoScrollPagerFragmentForOffLine pagerFragment) {
		fragment = pagerFragment;
	}

	public void onPageClick(AutoScrollViewPager pager, int position) {
		if (fragment.toast != null) {
			fragment.toast.cancel();
		}
	}


}
