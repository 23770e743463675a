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
		// obj is a "#"-separated string with at least five fields. Field 0 goes to targetUid, 1 to
		// targetHxId, 3 to isAttention and 4 to rowPosition. A non-numeric field 4 throws.
		case 5:
			String[] parts = msg.obj.toString().split("#");
			this.activity.rowPosition = Integer.valueOf(parts[4]);
			this.activity.isAttention = parts[3];
			this.activity.targetUid = parts[0];
			this.activity.targetHxId = parts[1].trim();
			// A blank or literal "null" targetHxId goes to startHxAccountThread instead of
			// toggleAttention.
			if (!"".equals(this.activity.targetHxId)
					&& !"null".equals(this.activity.targetHxId)) {
				this.activity.toggleAttention(parts[0]);
			} else {
				this.activity.startHxAccountThread();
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
