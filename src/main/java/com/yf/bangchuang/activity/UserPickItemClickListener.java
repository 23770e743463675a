/*
 * Returns the tapped user's name, followed by a space, to the calling screen and closes this one.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.BaseApplication;

class UserPickItemClickListener implements AdapterView.OnItemClickListener {
	final GroupUserListActivity activity;

	UserPickItemClickListener(GroupUserListActivity groupUserListActivity) {
		activity = groupUserListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes BaseApplication.userList directly, so the list must have no header
		// rows; "Alice" becomes "Alice ".
		activity.replyNames = BaseApplication.userList.get(position).getUsername()+" ";
		
		Intent intent = new Intent();
		intent.putExtra("data", activity.replyNames);
		// Result code REQUEST_CODE_AT_USER carries the name under the "data" extra.
		activity.setResult(ChatActivity.REQUEST_CODE_AT_USER, intent);
		activity.finish();
	}
}
