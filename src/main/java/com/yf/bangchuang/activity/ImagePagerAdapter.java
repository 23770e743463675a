/*
 * Pager adapter with one page per entry in activity.pictures. Each page is inflated from
 * viewpager_item with a loading background, and Universal Image Loader then fills it from the
 * picture's path using the activity's imageOptions.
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

class ImagePagerAdapter extends PagerAdapter {
	final ProjectAllInfoActivity activity;
	private Context context;


	public ImagePagerAdapter(ProjectAllInfoActivity activity,Context context, List views) {
		this.activity = activity;
		this.context = context;
	}

	public int getCount() {
		// The count is read live from activity.pictures, so the adapter follows changes to that
		// list once it is notified.
		return activity.pictures.size();
	}
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is its inflated view, so the pager matches them by identity.
		return view == object;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(activity, R.layout.viewpager_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.image);
		img.setBackgroundResource(R.drawable.ic_bg_load);
		if(activity.pictures.size()>=position){
		ImageLoader.getInstance()
		.displayImage(
				activity.pictures.get(position).getPicpath(), img,activity.imageOptions);
		}
		
		// The new page is added to activity.bannerPager, and the same view is returned as the
		// page's key.
		activity.bannerPager.addView(view);
		return view;
	}

}
