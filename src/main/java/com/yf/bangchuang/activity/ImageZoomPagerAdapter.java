/*
 * Pages through image items in full screen. It builds one ImageView per item up front and fills
 * each through BitmapLoader. views must stay aligned with items position by position. removeView
 * drops a cached view, and getItemPosition makes the pager rebuild its pages after every change.
 */
package com.yf.bangchuang.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yf.bangchuang.model.ImageItem;
import com.yf.bangchuang.utils.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

class ImageZoomPagerAdapter extends PagerAdapter {
	final ImageZoomActivity activity;
	
	private List<ImageItem> items = new ArrayList<ImageItem>();
	private ArrayList<ImageView> views = new ArrayList<ImageView>();

	public ImageZoomPagerAdapter(ImageZoomActivity activity, List<ImageItem> items) {
		super();
		this.activity = activity;

		this.items = items;
		int count = items.size();
		for (int i = 0; i != count; i++) {
			ImageView photoView = new ImageView(activity);
			BitmapLoader.getInstance(activity).displayBmp(photoView, null, items.get(i).sourcePath, false);
			photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			views.add(photoView);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged recreate all pages, so views shifted by
		// removeView appear at their new positions.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView img = views.get(position);
		((ViewPager) container).addView(img);
		return img;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Positions past the end of views are skipped; this happens once removeView has shortened
		// the list.
		if (views.size() >= (position + 1)) {
			((ViewPager) container).removeView(views.get(position));
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public void removeView(int position) {
		if ((position + 1) <= views.size()) {
			views.remove(position);
		}
	}
}
