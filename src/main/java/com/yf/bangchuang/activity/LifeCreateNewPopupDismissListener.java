/*
 * Restores full window opacity when the folder popup closes, undoing the 0.3 alpha that
 * LifeCreateNewPopupShowListener applies when it opens the popup.
 */
package com.yf.bangchuang.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class LifeCreateNewPopupDismissListener implements PopupWindow.OnDismissListener {
	
	final LifeCreateNewActivity activity;
	
	LifeCreateNewPopupDismissListener(LifeCreateNewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
		layoutParams.alpha = 1f;
		activity.getWindow().setAttributes(layoutParams);
	}
}
