package com.yf.bangchuang.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pager adapter whose page objects are the views in pageViews themselves. Adding, removing and
 * matching a page all use the same view instance.
 */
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
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the very view it added.
		return arg0==arg1;
	}
	
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(projectInfoDetailActivity.pageViews.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(projectInfoDetailActivity.pageViews.get(arg1));
		return projectInfoDetailActivity.pageViews.get(arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, so restoreState has nothing to restore.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
	
}
