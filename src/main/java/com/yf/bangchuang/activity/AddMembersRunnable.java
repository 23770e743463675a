/*
 * Adds members to the group off the UI thread, then posts a success or failure runnable back to
 * the activity's UI thread.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

class AddMembersRunnable implements Runnable {
	
	GroupDetailsActivity	activity;
	private final String[]	members;
	private final String	failMessage;

	AddMembersRunnable(GroupDetailsActivity activity, String[] members, String failMessage) {
		this.activity = activity;
		this.members = members;
		this.failMessage = failMessage;
	}

	public void run() {

		// The group owner adds the members directly, and any other user only invites them; an
		// exception from either path goes to the failure runnable along with failMessage.
		try {
			// 创建者调用add方法
			if (EMChatManager.getInstance().getCurrentUser()
					.equals(activity.group.getOwner())) {
				EMGroupManager.getInstance().addUsersToGroup(activity.groupId, members);
			} else {
				// 一般成员调用invite方法
				EMGroupManager.getInstance().inviteUser(activity.groupId, members, null);
			}

			activity.runOnUiThread(new AddMembersSuccessRunnable(this));
		} catch (final Exception e) {
			activity.runOnUiThread(new AddMembersFailRunnable(this, failMessage, e));
		}
	}
}
