/*
 * Supplies the pages of the offline view pager; with a count of one, only the auto-scrolling page
 * at position 0 is created.
 */
package com.yf.bangchuang.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yf.bangchuang.fragment.AutoScrollPagerFragmentForOffLine;
import com.yf.bangchuang.fragment.TextFragment;

class OffLinePagerAdapter extends FragmentPagerAdapter {
	private final OffLineActivity activity;

	OffLinePagerAdapter(OffLineActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// Any other position would get a TextFragment labeled with its index, for example
		// "Fragment 2".
		return position == 0 ? new AutoScrollPagerFragmentForOffLine()
				: TextFragment.newInstance("Fragment " + position);
	}

	@Override
	public int getCount() {
		return 1;
	}
}
