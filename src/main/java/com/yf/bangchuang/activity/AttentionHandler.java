/*
 * Turns messages from AttentionActivity's filter and list UI into changes on the activity's
 * fields, followed by reload calls. handleMessage runs on the looper the handler was created on,
 * and it reads and writes the activity's filters, users list and target fields there. Cases 5 and
 * 6 act on one row. Case 5 parses a #-joined record into target fields before following or falling
 * back. Case 6 opens that user's profile.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.yf.bangchuang.BaseApplication;

/**
 * Applies filter changes for AttentionActivity. Cases 2 to 4 reset the filters, clear the users,
 * set one filter, then reload by type: "0" to "2" load city users, "3" the focus list, "4" the
 * fans list, and any other type reloads nothing.
 */
class AttentionHandler extends Handler {
	final AttentionActivity activity;

	AttentionHandler(AttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.clearFilterSelection();
			break;
		case 2:
			this.activity.resetFilters();
			this.activity.users.clear();
			if (msg.arg1 == 0) {
				this.activity.city = "0";
			} else {
				// arg1 becomes the city id as decimal text, so arg1 7 gives "7".
				this.activity.city = String.valueOf(msg.arg1);
			}
			if ("0".equals(this.activity.type) || "1".equals(this.activity.type)
					|| "2".equals(this.activity.type)) {
				this.activity.loadCityUsers();
			}
			if ("3".equals(this.activity.type)) {
				this.activity.loadFocusList();
			}
			if ("4".equals(this.activity.type)) {
				this.activity.loadFansList();
			}
			break;
		case 3:
			this.activity.resetFilters();
			this.activity.users.clear();
			// For type "1", arg1 picks an industry. 0 means "0"; any other value is a 1-based
			// index into BaseApplication.industryModels, so arg1 2 reads element 1.
			if ("1".equals(this.activity.type)) {
				if (msg.arg1 == 0) {
					this.activity.industry = "0";
				} else {
					this.activity.industry = BaseApplication.industryModels.get(msg.arg1 - 1).getIndustryid();
				}
			} else if (!"3".equals(this.activity.type) && !"4".equals(this.activity.type)) {
				if (msg.arg1 == 0) {
					this.activity.vocation = "0";
				} else {
					this.activity.vocation = BaseApplication.vocationModels.get(msg.arg1 - 1).getVocaid();
				}
			} else {
				this.activity.vocation = String.valueOf(msg.arg1);
			}
			if ("0".equals(this.activity.type) || "1".equals(this.activity.type)
					|| "2".equals(this.activity.type)) {
				this.activity.loadCityUsers();
			}
			if ("3".equals(this.activity.type)) {
				this.activity.loadFocusList();
			}
			if ("4".equals(this.activity.type)) {
				this.activity.loadFansList();
			}
			break;
		case 4:
			this.activity.resetFilters();
			this.activity.users.clear();
			if (msg.arg1 == 0) {
				this.activity.sex = "0";
			} else if (msg.arg1 == 1) {
				this.activity.sex = "1";
			} else {
				this.activity.sex = "2";
			}
			if ("0".equals(this.activity.type) || "1".equals(this.activity.type)
					|| "2".equals(this.activity.type)) {
				this.activity.loadCityUsers();
			}
			if ("3".equals(this.activity.type)) {
				this.activity.loadFocusList();
			}
			if ("4".equals(this.activity.type)) {
				this.activity.loadFansList();
			}
			break;
		case 5: {
			// obj must hold at least five #-separated fields, with a decimal integer in the fifth;
			// the third field is not read. For "12#ab #x#1#3", targetUid is "12", targetHxId is
			// the trimmed "ab", isAttention is "1" and rowPosition is 3.
			String[] parts = msg.obj.toString().split("#");

			this.activity.rowPosition = Integer.valueOf(parts[4]);
			this.activity.isAttention = parts[3];
			this.activity.targetUid = parts[0];
			this.activity.targetHxId = parts[1].trim();

			// An empty targetHxId or the literal text "null" falls back to startHxAccountThread instead
			// of following.
			if (!"".equals(this.activity.targetHxId) && !"null".equals(this.activity.targetHxId)) {
				this.activity.toggleAttention(parts[0]);
				break;
			}
			this.activity.startHxAccountThread();
			break;
		}
		case 6:
			// Opens the profile screen with the user id taken from obj and the type fixed to "2".
			this.activity.startActivity(new Intent(this.activity, OtherUserInfoActivity.class)
					.putExtra("userid", msg.obj.toString()).putExtra("type", "2"));
			break;
		default:
			break;
		}
	}
}
