/*
 * Supplies a fixed list of views as pages to LifePhotoActivity's ViewPager. count is cached from
 * the list size each time a list is set, and every position is reduced modulo count.
 * getItemPosition returns POSITION_NONE, so after notifyDataSetChanged the pager rebuilds every
 * page, and a list passed to setListViews shows in full.
 */
package com.yf.bangchuang.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class ListViewsPagerAdapter extends PagerAdapter {
    final LifePhotoActivity activity;

    private ArrayList<View> listViews;
    private int count;
    public ListViewsPagerAdapter(LifePhotoActivity activity, ArrayList listViews) {
        this.activity = activity;
        this.listViews = listViews;
        count = listViews == null ? 0 : listViews.size();
    }
    public void setListViews(ArrayList<View> listViews) {
        this.listViews = listViews;
        count = listViews == null ? 0 : listViews.size();
    }
    @Override
    public int getCount() {
        return count;
    }
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(listViews.get(position % count));
    }
    @Override
    public void finishUpdate(View container) {
    }
    @Override
    public Object instantiateItem(View container, int position) {
        // addView at index 0 can throw, for example when the view already has a parent. The error
        // is ignored, and the same view is still returned as the page's key.
        try {
            ((ViewPager) container).addView(listViews.get(position % count), 0);
        } catch (Exception e) {
        }
        return listViews.get(position % count);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own view, so a view matches only the object that
        // instantiateItem returned for it.
        return view == object;
    }
}
