package com.yf.bangchuang.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.yf.bangchuang.BaseApplication;

/**
 * Runs off the UI thread. Both outcomes are handed back through runOnUiThread.
 */
class HxAccountCreateRunnable implements Runnable {
	HxAccountCreateRunnable(CollegeMyKnowListActivity activity) {
		this.activity = activity;
	}

	final CollegeMyKnowListActivity activity;

	public void run() {
		try {
			// newHxId is set before the server call, so it holds the new id even if creation fails.
			activity.newHxId = activity.generateId();
			EMChatManager.getInstance().createAccountOnServer(
					activity.newHxId, BaseApplication.getApp().getBangChuangHX());

			activity.runOnUiThread(new HxAccountSuccessRunnable(this));
		} catch (EaseMobException e) {

			activity.runOnUiThread(new HxAccountFailureRunnable(this));
		}
	}
}
