/*
 * Finishes a member pick. With no groupId, it creates a public group named 未命名 with the selected
 * members, then posts OpenChatRunnable on success or CreateGroupErrorRunnable on failure to the UI
 * thread. With a groupId, it returns the selected names as the "newmembers" extra and finishes.
 */
package com.yf.bangchuang.activity;

import android.app.Activity;
import android.content.Intent;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

class CreateGroupRunnable implements Runnable {
	CreateGroupRunnable(ContactsGroupActivity contactsGroupActivity) {
		activity = contactsGroupActivity;
	}

	final ContactsGroupActivity activity;

	public void run() {
		if (activity.groupId == null) {
			try {
				// Both outcomes go through runOnUiThread because they touch views and start or
				// finish activities.
				final EMGroup group = EMGroupManager.getInstance()
						.createPublicGroup("未命名",
								"",
								activity.getSelectedMembers()
										.toArray(new String[0]),
								true, 200);
				activity.runOnUiThread(new OpenChatRunnable(this,group));
			} catch (com.easemob.exceptions.EaseMobException e) { // 创建群组失败
				activity.runOnUiThread(new CreateGroupErrorRunnable(this,e));
			}
		} else { // 如果是添加成员
			String members[] = activity.getSelectedMembers()
					.toArray(new String[0]);
			// In add-members mode no SDK call is made; the caller receives the names and does the
			// adding.
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("newmembers",
					members)); // 直接返回
			activity.finish();
		}
	}
}
