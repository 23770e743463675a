/*
 * Opens ImageBucketChooseActivity with the activity's remaining slot count as
 * "can_add_image_size", then dismisses the popup and finishes LifeShartNewActivity.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;

class PopupPhotoListener implements View.OnClickListener {
	final PhotoPopupWindow popup;
	PopupPhotoListener(PhotoPopupWindow popup){
		this.popup=popup;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(popup.activity, ImageBucketChooseActivity.class);
		intent.putExtra("can_add_image_size", popup.activity.getRemainingSlots());
		popup.activity.startActivity(intent);
		popup.dismiss();
		popup.activity.finish();
	}
}
