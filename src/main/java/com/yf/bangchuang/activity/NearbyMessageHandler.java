package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class NearbyMessageHandler extends Handler {
	private final NearbyActivity activity;

	NearbyMessageHandler(NearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// obj is a "#"-separated string with at least five fields. Field 0 goes to token, 1 to
		// location, 3 to searchText and 4 to pageNum. A non-numeric field 4 throws.
		case 5:
			String[] parts = msg.obj.toString().split("#");
			this.activity.pageNum = Integer.valueOf(parts[4]);
			this.activity.searchText = parts[3];
			this.activity.token = parts[0];
			this.activity.location = parts[1].trim();
			// A blank or literal "null" location goes to startShakeThread instead of
			// fetchUserInfo.
			if (!"".equals(this.activity.location)
					&& !"null".equals(this.activity.location)) {
				this.activity.fetchUserInfo(parts[0]);
			} else {
				this.activity.startShakeThread();
			}
			break;
		case 6:
			// obj carries the user id to open.
			activity.startActivity(new Intent(activity,
					OtherUserInfoActivity.class).putExtra("userid",
					msg.obj.toString()).putExtra("type", "2"));
			break;
		}
	}
}
