/*
 * Turns a tap on a filter list row into a what-3 message that carries the row position. It then
 * closes the filter popup.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class ProjectListFilterItemClickListener implements AdapterView.OnItemClickListener{

	final ProjectListActivity projectListActivity;

	ProjectListFilterItemClickListener(ProjectListActivity projectListActivity) {
		this.projectListActivity = projectListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Message msg = new Message();
		// The position goes in arg1 unchanged; the receiver of what 3 decides what position 0
		// means.
		msg.what = 3;
		msg.arg1 = position;
		projectListActivity.messageHandler.sendMessage(msg);
		// The popup is dismissed after the message is queued; it is skipped if no popup was
		// created.
		if(projectListActivity.popupWindow!=null){
			projectListActivity.popupWindow.dismiss();
		}
	}
}
