/*
 * Logs a message, turns on the adapter's delete mode and redraws the grid.
 */
package com.yf.bangchuang.activity;

import android.view.View;

import com.easemob.util.EMLog;

class EnterDeleteModeListener implements View.OnClickListener {
	final GroupMemberAdapter adapter;
	
	private final String logMessage;

	EnterDeleteModeListener(GroupMemberAdapter adapter, String logMessage) {
		this.adapter=adapter;
		this.logMessage = logMessage;
	}

	@Override
	public void onClick(View v) {
		EMLog.d("GroupDetailsActivity", logMessage);
		adapter.isInDeleteMode = true;
		// The redraw is what applies the mode: member cells show delete badges, and the add and
		// delete cells hide.
		adapter.notifyDataSetChanged();
	}
}
