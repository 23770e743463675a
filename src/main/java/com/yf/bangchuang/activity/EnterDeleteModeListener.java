package com.yf.bangchuang.activity;

import android.view.View;

import com.easemob.util.EMLog;

/**
 * Turns on delete mode and rebinds every row, so badges appear and the add/minus cells hide.
 */
class EnterDeleteModeListener implements View.OnClickListener {
	final GroupMemberAdapter adapter;
	
	private final String st9;

	EnterDeleteModeListener(GroupMemberAdapter a, String string) {
		adapter=a;
		st9 = string;
	}

	@Override
	public void onClick(View v) {
		EMLog.d("GroupDetailsActivity", st9);
		adapter.is_deleteMode = true;
		adapter.notifyDataSetChanged();
	}
}
