package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.yf.bangchuang.BaseApplication;

class CollegeMyKnowListHandler extends Handler {
	CollegeMyKnowListHandler(CollegeMyKnowListActivity activity) {
		this.activity = activity;
	}

	final CollegeMyKnowListActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			// Following needs a logged-in user, so without a uid the login screen opens instead.
			if (BaseApplication.loginUserModel.getUID() == null){
				activity.startActivity(new Intent(activity, LoginActivity.class));
				break;
			}
			
			// obj: "<uid>#<hxid>#...#<attention status>#<position>"
			String[] items = msg.obj.toString().split("#");
			// obj must split into at least five fields, and field 4 must be an integer, or this
			// throws.
			activity.selectedPosition = Integer.valueOf(items[4]);

			activity.selectedIsAttention = items[3];

			activity.selectedUid = items[0];
			activity.selectedHxId = items[1].trim();
			// An empty or "null" field 1 takes the createHxAccount path instead of following
			// directly. AttentionToggleTask repeats this test to store newHxId as the row's HXID.
			if ("".equals(activity.selectedHxId)
					|| "null".equals(activity.selectedHxId)) {
				activity.createHxAccount();
			} else {
				activity.toggleAttention(items[0]);
			}

			break;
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
