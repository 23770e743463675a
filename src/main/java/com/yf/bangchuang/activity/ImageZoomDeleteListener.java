/*
 * Deletes the image on the current page. When it is the only one left, the list is cleared and the
 * screen closes. Otherwise that position is removed from the images, from the pager's view cache
 * and from the pager, which is then redrawn.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class ImageZoomDeleteListener implements View.OnClickListener {
	final ImageZoomActivity activity;
	
	ImageZoomDeleteListener(ImageZoomActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		if (activity.images.size() == 1) {
			activity.clearImages();
			activity.finish();
		} else {
			activity.removeImage(activity.currentPosition);
			activity.viewPager.removeAllViews();
			activity.pagerAdapter.removeView(activity.currentPosition);
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
