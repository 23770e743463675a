/*
 * Supplies the project's picture pages to the activity's bannerPager, one page per entry in
 * activity.pictureList. instantiateItem inflates viewpager_item, shows the ic_bg_load background
 * while Universal Image Loader fetches the entry's picpath with activity.imageOptions, adds the
 * view to bannerPager and returns the view itself as the page key.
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

import java.util.List;

class ScorePicturePagerAdapter extends PagerAdapter {
	
	final ProjectScoreInfoActivity activity;
	
	private Context context;

	@SuppressWarnings("unused")
	public ScorePicturePagerAdapter(ProjectScoreInfoActivity activity,Context context, List recommendList) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count is read from pictureList at each call, so it follows that list as it changes.
		return activity.pictureList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by their own views, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager pager = ((ViewPager) container);
		// Removing the view undoes the addView done in instantiateItem.
		pager.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {



		View convertView = View.inflate(activity, R.layout.viewpager_item, null);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image);

		imageView.setBackgroundResource(R.drawable.ic_bg_load);
		if(activity.pictureList.size()>= position)
		{
			ImageLoader.getInstance().displayImage(activity.pictureList.get(position).getPicpath(), imageView, activity.imageOptions);
		}
		
		activity.bannerPager.addView(convertView);

		return convertView;
	}


}
