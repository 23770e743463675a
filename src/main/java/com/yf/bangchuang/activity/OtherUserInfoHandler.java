/*
 * Handles message code 6 by opening a new OtherUserInfoActivity for the user id in message.obj,
 * with type "2"; every other code is ignored.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class OtherUserInfoHandler extends Handler {
	final OtherUserInfoActivity activity;

	OtherUserInfoHandler(OtherUserInfoActivity otherUserInfoActivity) {
		super();
		activity = otherUserInfoActivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 6:
			activity.startActivity((new Intent(activity,
					OtherUserInfoActivity.class))
					.putExtra("userid", message.obj.toString()).putExtra("type",
							"2"));
			return;
		}
	}
}
