/*
 * Records the page the user lands on in LifePhotoActivity's ViewPager by writing its position to
 * activity.pageIndex. Scroll events are ignored.
 */
package com.yf.bangchuang.activity;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final LifePhotoActivity activity;

    PhotoPageChangeListener(LifePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndex = position;

    }
}
