/*
 * Fetches the current group from the server by the activity's chatId and saves it to the local
 * group store. It then posts the success task to refresh the screen; any exception posts the
 * failure task instead.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

class LoadGroupTask implements Runnable {
    final ChatActivity activity;
    LoadGroupTask(ChatActivity activity)
    {
        this.activity=activity;
    }

	@Override
	public void run() {
		try {
			EMGroup returnGroup = EMGroupManager.getInstance().getGroupFromServer(activity.chatId);
				// 更新本地数据
				EMGroupManager.getInstance().createOrUpdateLocalGroup(returnGroup);
				
				activity.runOnUiThread(new GroupLoadSuccessTask(this));
		} catch (Exception e) {
			activity.runOnUiThread(new GroupLoadFailureTask(this));
		}
	}
}
