package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;

import com.easemob.util.EMLog;

/**
 * Opens contact selection to invite members into this group.
 */
class AddMembersClickListener implements View.OnClickListener {
	final GroupMemberAdapter adapter;
	
	private final String st7;

	AddMembersClickListener(GroupMemberAdapter a, String string) {
		adapter=a;
		st7 = string;
	}

	@Override
	public void onClick(View v) {
		EMLog.d("GroupDetailsActivity", st7);
		Intent intent=new Intent(adapter.activity,ContactsGroupActivity.class);
		intent.putExtra("forwhat", "updategroup");
		intent.putExtra("groupId", adapter.activity.groupId);
		adapter.activity.startActivityForResult(intent, GroupDetailsActivity.REQUEST_CODE_ADD_USER);
	}
}
