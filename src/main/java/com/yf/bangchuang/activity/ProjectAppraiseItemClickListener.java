/*
 * Forwards a list item tap to the activity's uiHandler as message what 3, with the tapped position
 * in arg1. It then dismisses the popup if one exists.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class ProjectAppraiseItemClickListener implements AdapterView.OnItemClickListener {
	private final ProjectAppraiseListActivity activity;
	ProjectAppraiseItemClickListener(ProjectAppraiseListActivity a) { activity = a; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Message msg = new Message();
		msg.what = 3;
		msg.arg1 = position;
		activity.uiHandler.sendMessage(msg);

		if(activity.popup != null) activity.popup.dismiss();
	}
}
