/*
 * Page-change listener that runs per-page work each time the pager settles on a page, then syncs
 * the tab bar. Home settling restarts its bulletin and may refresh once for pending city picks;
 * leaving home stops the bulletin; project and message pages reload. Tab highlighting is updated
 * even when that work throws.
 */
package com.yf.bangchuang;

import android.support.v4.view.ViewPager;
import android.util.Log;

public class MainPageChangeListener implements
		ViewPager.OnPageChangeListener {
	final MainActivity activity;


	public MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		try {
			// Acts only in the settling state, once per swipe or tab jump, using the page being
			// settled on.
			if (state == ViewPager.SCROLL_STATE_SETTLING) {
				int currentPagerIndex = activity.viewPager.getCurrentItem();
				if (currentPagerIndex == 0) {
					if (activity.homeFragment != null) {
						activity.homeFragment.scollToUp();
						activity.homeFragment.BulletinViewStart();
						// Pending city picks trigger one refresh, then the list is cleared so it is
						// not repeated.
						if (activity.needRefresh
								&& BaseApplication.pickedCities.size() > 0) {
							activity.homeFragment.refersh();
							BaseApplication.pickedCities.clear();
						}
						activity.homeFragment.refershUnderNum();
					}
				} else if (activity.homeFragment != null) {
					activity.homeFragment.BulletinViewStop();
				}
				if (currentPagerIndex == 1) {
					if (activity.needRefresh && activity.projectFragment != null) {
						activity.projectFragment.RefershProject();
					}
				}
				if (currentPagerIndex == 2) {
					if (activity.messageFragment != null) {
						activity.messageFragment.refresh();
					}
				}
				// Clearing before iconChange leaves exactly one tab highlighted.
				activity.clearChioce();
				activity.iconChange(currentPagerIndex);
			}
		} catch (Exception e) {
			// The exception is logged and the tab bar is still synced, so a failing refresh cannot
			// leave the wrong tab selected.
			Log.e("MainActivity", "Page refresh failed", e);
			if (state == ViewPager.SCROLL_STATE_SETTLING) {
				activity.clearChioce();
				activity.iconChange(activity.viewPager.getCurrentItem());
			}
		}
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
	}
}
