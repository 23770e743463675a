/*
 * Turns a tap in the popup list into a message with what 3 and the tapped position in arg1 for the
 * activity's handler, then closes the popup if one exists.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class CollegeKnowPopupItemClickListener implements AdapterView.OnItemClickListener {
	CollegeKnowPopupItemClickListener(CollegeKnowListActivity activity) {
		this.activity = activity;
	}

	final CollegeKnowListActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Message msg = new Message();
		msg.what = 3;
		msg.arg1 = position;
		// sendMessage only queues the message, so the handler sees it after this method and the
		// dismiss below have finished.
		activity.handler.sendMessage(msg);

		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
	}

}
