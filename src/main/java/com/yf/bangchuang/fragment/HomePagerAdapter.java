/*
 * Supplies the home pager's pages: position 0 gets a new AutoScrollPagerFragment, and any other
 * position gets a TextFragment labelled "Fragment " plus its number. getCount returns 1, so only
 * the banner page is ever requested.
 */
package com.yf.bangchuang.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * @title 首页-Pager适配器
 * @describe 第一页为轮播图
 */
class HomePagerAdapter extends FragmentPagerAdapter {
	final HomeFragment fragment;
	HomePagerAdapter(final HomeFragment homeFragment,
			FragmentManager fm) {
		super(fm);
		fragment = homeFragment;
	}

	@Override
	public Fragment getItem(int position) {
		// This local variable shadows the HomeFragment field, which getItem does not read.
		Fragment fragment = null;
		if( position == 0 ){
			fragment = new AutoScrollPagerFragment();
		}else {
			fragment = TextFragment.newInstance("Fragment " + position);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 1;
	}
}
