/*
 * Closes the photo viewer; the shared ImageUtils selection is left as it is.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class PhotoCloseListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoCloseListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
