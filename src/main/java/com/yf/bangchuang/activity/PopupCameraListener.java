/*
 * Calls the activity's takePhoto and then dismisses the popup that owns the button.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class PopupCameraListener implements View.OnClickListener {
	final PhotoPopupWindow popup;
	PopupCameraListener(PhotoPopupWindow popup){
		this.popup=popup;
	}
	@Override
	public void onClick(View v) {
		popup.activity.takePhoto();
		popup.dismiss();
	}
}
