package com.yf.bangchuang.activity;

import android.os.Message;
import android.widget.PopupWindow;

class ProjectAllPopupDismissListener implements PopupWindow.OnDismissListener {
	final ProjectAllListActivity activity;

	ProjectAllPopupDismissListener(ProjectAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// Message 0 makes ProjectAllListHandler reset the industry tab on every dismiss, including
		// one that follows a row pick.
		Message msg = new Message();
		msg.what = 0;
		activity.mHandler.sendMessage(msg);
	}
}
