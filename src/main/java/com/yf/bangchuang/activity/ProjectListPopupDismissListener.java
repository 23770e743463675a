/*
 * When the project list's popup closes, sends a what-0 message to the activity's handler, so any
 * follow-up runs from the message queue.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.widget.PopupWindow;

class ProjectListPopupDismissListener implements PopupWindow.OnDismissListener{

	final ProjectListActivity projectListActivity;

	ProjectListPopupDismissListener(ProjectListActivity projectListActivity) {
		this.projectListActivity = projectListActivity;
	}

	@Override
	public void onDismiss() {
		Message msg = new Message();
		msg.what = 0;
		projectListActivity.messageHandler.sendMessage(msg);
	}
}
