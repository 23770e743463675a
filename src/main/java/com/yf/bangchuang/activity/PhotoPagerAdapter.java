/*
 * Pages through a list of views for PhotoActivity, mapping each position to views.get(position %
 * count). getItemPosition returns POSITION_NONE, so the pager treats every page as changed
 * whenever it is notified, and a list swapped in through setListViews is redrawn.
 */
package com.yf.bangchuang.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * ViewPager适配器
 */
class PhotoPagerAdapter extends PagerAdapter {
	/**
	 * 所属活动
	 */
	final PhotoActivity activity;

	private ArrayList<View> views;// 视图列表

	
	/**
	 * 数量
	 */
	private int count;
	public PhotoPagerAdapter(PhotoActivity activity,ArrayList<View> views) {
		this.activity = activity;
		this.views = views;
		// count is cached here and in setListViews. Views added to or removed from the list
		// directly are not counted until setListViews is called again; a null list gives 0 pages.
		count = views == null ? 0 : views.size();
	}

	public void setListViews(ArrayList<View> listViews) {
		views = listViews;
		count = views == null ? 0 : views.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position % count));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public Object instantiateItem(View container, int position) {

		// Any exception from addView is ignored, and the view is still returned below as the page
		// key.
		try {
			((ViewPager) container).addView(views.get(position % count), 0);
		} catch (Exception e) {

		}
		return views.get(position % count);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by the view itself, matching what instantiateItem returns.
		return view == object;
	}



}
