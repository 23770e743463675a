/*
 * Turns handler messages into navigation: what 0 opens the other-user screen for the user id in
 * msg.obj with type "2", and other codes are ignored.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ProjectInfoHandler extends Handler {
	private final ProjectInfoActivity activity;
	ProjectInfoHandler(ProjectInfoActivity a) { activity = a; }

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0: {
			Intent intent = new Intent(activity, OtherUserInfoActivity.class);
			// msg.obj must be non-null here, since toString is called on it.
			intent.putExtra("userid", msg.obj.toString());
			intent.putExtra("type", "2");
			activity.startActivity(intent);
		} break;
		default:
			break;
		}
	}

}
