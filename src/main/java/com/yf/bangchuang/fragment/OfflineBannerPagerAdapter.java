package com.yf.bangchuang.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @title 离线-轮播图适配器
 */
class OfflineBannerPagerAdapter extends PagerAdapter {
	final AutoScrollPagerFragmentForOffLine fragment;

	OfflineBannerPagerAdapter(final AutoScrollPagerFragmentForOffLine paramAutoScrollPagerFragmentForOffLine) {
		fragment = paramAutoScrollPagerFragmentForOffLine;
	}

	/**
	 * The page count follows fragment.banners, so the list must be filled before the adapter is
	 * set.
	 */
	public int getCount() {
		return fragment.banners.size();
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		// Each page key is the ImageView itself, as returned by instantiateItem.
		return paramView == paramObject;
	}

	@Override
	public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		ImageView imageView = new ImageView(paramViewGroup.getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is loaded by Universal Image Loader from photoip, using the fragment's display
        // options.
        ImageLoader.getInstance().displayImage(
                fragment.banners.get(paramInt).getPhotoip(),
                imageView, fragment.options);
		paramViewGroup.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
		paramViewGroup.removeView((View) paramObject);
	}
}
