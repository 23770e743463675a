/*
 * Closes the popup without touching the activity or its drafts.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
	final PhotoPopupWindow popup;
	PopupCancelListener(PhotoPopupWindow popup){
		this.popup=popup;
	}
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
