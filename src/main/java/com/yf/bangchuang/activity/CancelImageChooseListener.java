/*
 * Cancels image picking by reopening LifeShartNewActivity without extras and finishing the picker.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;

class CancelImageChooseListener implements
		View.OnClickListener {
	final ImageChooseActivity activity;

	CancelImageChooseListener(ImageChooseActivity imageChooseActivity) {
		activity = imageChooseActivity;
	}

	@Override
	public void onClick(View v) {
		// Unlike SendImagesClickListener, no "image_list" extra is added, so the current selection
		// is dropped.
		Intent intent = new Intent(activity,LifeShartNewActivity.class);
        activity.startActivity(intent);
        activity.finish();

	}
}
