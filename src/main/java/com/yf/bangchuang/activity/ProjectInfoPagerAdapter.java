/*
 * Pages a fixed set of views held in the activity's pageViews list through a ViewPager. Each
 * page's View is both what is added to the pager and the key object handed back to it. The item
 * count and every add and remove read pageViews by position, so that list must not change while
 * the pager shows it.
 */
package com.yf.bangchuang.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ProjectInfoPagerAdapter extends PagerAdapter{

	final ProjectInfoDetailActivity projectInfoDetailActivity;

	ProjectInfoPagerAdapter(ProjectInfoDetailActivity projectInfoDetailActivity) {
		this.projectInfoDetailActivity = projectInfoDetailActivity;
	}

	@Override
	public int getCount() {
		return projectInfoDetailActivity.pageViews.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so a plain identity check matches a view
		// to its key.
		return view==object;
	}
	
	/**
	 * Removes the view stored at the position, not the object argument; the two are the same view
	 * here.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(projectInfoDetailActivity.pageViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(projectInfoDetailActivity.pageViews.get(position));
		return projectInfoDetailActivity.pageViews.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null saves no pager state, and restoreState has nothing to restore.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
	
}
