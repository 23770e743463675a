/*
 * Feeds a ViewPager its pages straight from a caller-supplied fragment list, so page order and
 * page count follow that list position by position.
 */
package com.yf.bangchuang;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of fragments (the main screen's tabs).
 */
public class MyFragmentPageAadpter extends FragmentPagerAdapter {
	private final ArrayList<Fragment> fragments;

	public MyFragmentPageAadpter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		// The list is kept by reference, so later changes to it show up in getCount and getItem.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
