/*
 * When the filter popup closes, posts message 0 to the list activity's uiHandler so that it
 * restores the condition arrow icons.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.widget.PopupWindow;

class ProjectAppraisePopupDismissListener implements PopupWindow.OnDismissListener {
	final ProjectAppraiseListActivity activity;

	ProjectAppraisePopupDismissListener(ProjectAppraiseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		Message msg = new Message();
		msg.what = 0;
		activity.uiHandler.sendMessage(msg);
	}
}
