/*
 * Serves the views in ProjectScoreMainActivity.pageViews to a ViewPager. The page count is the
 * list size, and each position adds or removes that same view object. Because the page object is
 * the view itself, isViewFromObject can compare by identity. No pager state is saved or restored.
 */
package com.yf.bangchuang.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ScoreMainPagerAdapter extends PagerAdapter {
	final ProjectScoreMainActivity activity;
	ScoreMainPagerAdapter(ProjectScoreMainActivity act) {
		this.activity = act;
		
	}
	@Override
	public int getCount() {
		return activity.pageViews.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.pageViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}
	@Override
	public Parcelable saveState() {
		return null;
	}
	@Override
	public void startUpdate(View container) {

	}
}
