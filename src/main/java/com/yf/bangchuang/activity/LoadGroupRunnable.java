/*
 * Fetches the group from the server off the UI thread and stores it in the local group store, then
 * posts LoadGroupSuccessRunnable; any exception posts LoadGroupFailRunnable instead.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

class LoadGroupRunnable implements Runnable {
	
	GroupDetailsActivity	activity;

	LoadGroupRunnable(GroupDetailsActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			final EMGroup serverGroup = EMGroupManager.getInstance().getGroupFromServer(
					activity.groupId);
			// 更新本地数据
			EMGroupManager.getInstance().createOrUpdateLocalGroup(serverGroup);
			activity.runOnUiThread(new LoadGroupSuccessRunnable(this));
		} catch (Exception e) {
			activity.runOnUiThread(new LoadGroupFailRunnable(this));
		}
	}
}
