package com.yf.bangchuang.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages are the views in pageViews; each view is its own key, hence the identity check in
 * isViewFromObject.
 */
class ScoreMainPagerAdapter extends PagerAdapter {
	final ProjectScoreMainActivity activity;
	ScoreMainPagerAdapter(ProjectScoreMainActivity act) {
		this.activity = act;
		
	}
	@Override
	public int getCount() {
		// After pageViews changes, notifyDataSetChanged is needed for the pager to see it.
		return activity.pageViews.size();
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(activity.pageViews.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0) {

	}
	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(activity.pageViews.get(arg1));
		return activity.pageViews.get(arg1);
	}
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}
	@Override
	public Parcelable saveState() {
		// No state is saved, so pages come from pageViews rather than being restored.
		return null;
	}
	@Override
	public void startUpdate(View arg0) {

	}
}
