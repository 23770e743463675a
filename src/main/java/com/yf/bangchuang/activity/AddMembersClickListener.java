/*
 * Logs a message, then opens ContactsGroupActivity in "updategroup" mode for the activity's
 * groupId. The result comes back under GroupDetailsActivity.REQUEST_CODE_ADD_USER.
 * GroupMemberAdapter attaches it to the add cell.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;

import com.easemob.util.EMLog;

class AddMembersClickListener implements View.OnClickListener {
	final GroupMemberAdapter adapter;
	
	private final String logMessage;

	AddMembersClickListener(GroupMemberAdapter adapter, String logMessage) {
		this.adapter=adapter;
		this.logMessage = logMessage;
	}

	@Override
	public void onClick(View v) {
		EMLog.d("GroupDetailsActivity", logMessage);
		Intent intent=new Intent(adapter.activity,ContactsGroupActivity.class);
		intent.putExtra("forwhat", "updategroup");
		// The adapter is kept only to reach its GroupDetailsActivity, which supplies the group id
		// and receives the result.
		intent.putExtra("groupId", adapter.activity.groupId);
		adapter.activity.startActivityForResult(intent, GroupDetailsActivity.REQUEST_CODE_ADD_USER);
	}
}
