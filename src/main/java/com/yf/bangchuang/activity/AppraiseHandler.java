/*
 * On message 0, opens OtherUserInfoActivity for the user whose id is the string form of msg.obj,
 * with type "2". Other messages are ignored.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class AppraiseHandler extends Handler {
	final ProjectAppraiseInfoActivity activity;

	AppraiseHandler(ProjectAppraiseInfoActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.startActivity(new Intent(activity, OtherUserInfoActivity.class).putExtra("userid", msg.obj.toString()).putExtra("type", "2"));
			break;
		}
	}
}
