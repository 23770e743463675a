/*
 * Turns a message whose what is 0 into a launch of OtherUserInfoActivity. It passes the text of
 * msg.obj as "userid" and the fixed "type" "2", so msg.obj must be set. Any other what value is
 * ignored.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class UserInfoHandler extends Handler {
	/**
	 * 协作组件
	 */
	final ProjectAllInfoActivity activity;

	UserInfoHandler(ProjectAllInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 打开用户资料
			activity.startActivity(new Intent(activity,
					OtherUserInfoActivity.class).putExtra("userid",
					msg.obj.toString()).putExtra("type", "2"));
			break;
		}
	}
}
