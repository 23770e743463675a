package com.yf.bangchuang.activity;

import android.os.Message;
import android.widget.PopupWindow;

/**
 * When the filter popup closes, asks uiHandler (what 0) to restore the arrow icons.
 */
class PopupDismissListener5 implements PopupWindow.OnDismissListener {
	final ProjectAppraiseListActivity activity;

	PopupDismissListener5(ProjectAppraiseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		Message msg = new Message();
		msg.what = 0;
		activity.uiHandler.sendMessage(msg);
	}
}
