/*
 * Forwards a tapped list row to ProjectScoreListActivity's messageHandler as a message with what 3
 * and the row position in arg1, then dismisses the industry popup if one is open.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class ProjectScoreListItemClickListener implements AdapterView.OnItemClickListener {
	final ProjectScoreListActivity activity;
	
	ProjectScoreListItemClickListener(ProjectScoreListActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Message msg = new Message();
		msg.what = 3;
		msg.arg1 = position;
		activity.messageHandler.sendMessage(msg);
		if (activity.industryPopup != null) {
			activity.industryPopup.dismiss();
		}
	}
}
