/*
 * Handles message 6 by opening OtherUserInfoActivity for the user id in msg.obj with type "2";
 * other codes do nothing.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class MyProjectInfoHandler extends Handler {
	final MyProjectInfoActivity activity;

	MyProjectInfoHandler(MyProjectInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			this.activity.startActivity(new Intent(this.activity,
					OtherUserInfoActivity.class).putExtra("userid",
					msg.obj.toString()).putExtra("type", "2"));
			break;
		}

	}
}
