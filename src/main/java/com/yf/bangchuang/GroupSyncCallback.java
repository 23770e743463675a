/*
 * Reports a group sync's result to the chat helper's group-sync listeners; on success, once
 * contacts are also synced with the server, it starts the delivery of events.
 */
package com.yf.bangchuang;

import com.easemob.EMCallBack;

class GroupSyncCallback implements EMCallBack {
	GroupSyncCallback() {
	}

	public void onError(int error, String msg) {
		com.easemob.applib.controller.HXSDKHelper.getInstance().noitifyGroupSyncListeners(false);
	}

	public void onProgress(int progress, String status) {
	}

	public void onSuccess() {
		com.easemob.applib.controller.HXSDKHelper.getInstance().noitifyGroupSyncListeners(true);
		// Events start only when both groups and contacts are synced.
		if (com.easemob.applib.controller.HXSDKHelper.getInstance().isContactsSyncedWithServer()) {
			com.easemob.applib.controller.HXSDKHelper.getInstance().notifyForRecevingEvents();
		}
	}
}
