/*
 * Pages the project's pictures in a ViewPager. Each page is inflated from viewpager_item and its
 * picture path is loaded through ImageLoader with the activity's cache options. Every call reads
 * activity.pictures rather than the list given to the constructor, so the page count follows
 * whichever list the activity currently holds.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.PictrueModel;

import java.util.List;

class PicturePagerAdapter extends PagerAdapter {
	final ProjectAppraiseInfoActivity activity;

	public PicturePagerAdapter(ProjectAppraiseInfoActivity activity, Context context, List list) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pictures.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page is identified by its root view, which is the object that instantiateItem returns.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(activity, R.layout.viewpager_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		// The loading background stays visible until ImageLoader sets the picture.
		image.setBackgroundResource(R.drawable.ic_bg_load);
		if(activity.pictures.size() >= position) {
			// 设置图片
			ImageLoader.getInstance().displayImage(
					activity.pictures.get(position).getPicpath(), image,
					activity.cacheOptions);
		}
		// The page is attached to activity.bannerPager, and destroyItem later removes it from the
		// pager container.
		activity.bannerPager.addView(view);
		return view;
	}
}
