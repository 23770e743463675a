/*
 * Handles messages for the college list. what 6 starts OtherUserInfoActivity for the user id in
 * msg.obj with type "2", and every other code is ignored.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class CollegeListHandler extends Handler {
	CollegeListHandler(CollegeListActivity activity) {
		this.activity = activity;
	}

	final CollegeListActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			Intent intent = new Intent(activity, OtherUserInfoActivity.class);
			intent.putExtra("userid", msg.obj.toString());
			intent.putExtra("type", "2");
			activity.startActivity(intent);
		default:
			break;
		}
	}
}
