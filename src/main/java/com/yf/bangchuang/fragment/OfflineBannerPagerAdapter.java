/*
 * Supplies one center-cropped ImageView per entry in the offline fragment's banners and loads each
 * photoip URL with Universal Image Loader using the fragment's display options. The count is read
 * from the list on every call, so it follows the list as it stands.
 */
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

	OfflineBannerPagerAdapter(final AutoScrollPagerFragmentForOffLine pagerFragment) {
		fragment = pagerFragment;
	}

	public int getCount() {
		return fragment.banners.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key that instantiateItem returns is the ImageView itself, so identity is the match
		// rule.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(container.getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(
                fragment.banners.get(position).getPhotoip(),
                imageView, fragment.options);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem added for this page.
		container.removeView((View) object);
	}
}
