/*
 * Routes any click on the view it is attached to into onBackPressed of the owning
 * SelectPicPopupWindow.
 */
package com.yf.bangchuang.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
	final SelectPicPopupWindow owner;

BackClickListener(SelectPicPopupWindow selectPicPopupWindow) {
		super();
		this.owner = selectPicPopupWindow;
	}

@Override
	public void onClick(View v) {
		owner.onBackPressed();
	}
};
