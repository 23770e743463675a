/*
 * Handles a tap on a banner page only by cancelling the fragment's toast, if one exists; the
 * tapped position is ignored.
 */
package com.yf.bangchuang.fragment;

import com.yf.bangchuang.view.AutoScrollViewPager;

/**
 * @title 轮播图单击事件
 */
class AutoScrollPageClickListener implements AutoScrollViewPager.OnPageClickListener {

    final AutoScrollPagerFragment fragment;

    AutoScrollPageClickListener(final AutoScrollPagerFragment pagerFragment) {
        fragment = pagerFragment;
    }

    public void onPageClick(AutoScrollViewPager pager, int position) {
        if (fragment.toast != null) {
            fragment.toast.cancel();
        }
    }
}
