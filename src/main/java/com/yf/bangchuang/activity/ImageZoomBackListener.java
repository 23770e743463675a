/*
 * Closes the image zoom screen when its back view is clicked.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class ImageZoomBackListener implements View.OnClickListener {
	final ImageZoomActivity activity;
	
	ImageZoomBackListener(ImageZoomActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
