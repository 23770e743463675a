/*
 * Returns from the image-folder chooser to LifeShartNewActivity, finishing the chooser so it
 * leaves the back stack.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;

class BackToLifeShareListener implements
		View.OnClickListener {
	final ImageBucketChooseActivity activity;

	BackToLifeShareListener(ImageBucketChooseActivity imageBucketChooseActivity) {
		activity = imageBucketChooseActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				LifeShartNewActivity.class);
		// The new screen starts without extras, so no images are passed back from here.
		activity.startActivity(intent);
		activity.finish();

	}
}
