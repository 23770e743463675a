/*
 * Reacts to any message, such as the one sent when the scan ends. It hides the loading view,
 * refreshes the grid and opens the folder list.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

class LifeCreateNewHandler extends Handler {
	
	final LifeCreateNewActivity activity;
	
	LifeCreateNewHandler(LifeCreateNewActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.hideLoading();
		activity.refreshGrid();
		activity.showDirPopup();
	}
}
