package com.yf.bangchuang.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class ProjectAllPopupItemClickListener implements AdapterView.OnItemClickListener {
	final ProjectAllListActivity activity;

	ProjectAllPopupItemClickListener(ProjectAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Sends the row to ProjectAllListHandler as message 3 with arg1 = position. Dismissing the
		// popup then posts message 0 as well.
		Message msg = new Message();
		msg.what = 3;
		msg.arg1 = position;
		activity.mHandler.sendMessage(msg);
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
	}
}
