/*
 * Handles messages posted for GroupDetailsActivity. What 0 carries a username in obj and opens
 * OtherUserInfoActivity for it with type "1"; other codes are ignored.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class GroupDetailsHandler extends Handler {
	
	GroupDetailsActivity	activity;

	GroupDetailsHandler(GroupDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				String username = msg.obj.toString();
				activity.startActivity(new Intent(activity, OtherUserInfoActivity.class)
						.putExtra("userid", username).putExtra("type", "1"));
				break;
			default:
				break;
		}
	}
}
