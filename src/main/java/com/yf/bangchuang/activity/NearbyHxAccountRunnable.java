package com.yf.bangchuang.activity;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.BaseApplication;

/**
 * Runs off the UI thread. It creates a chat-server account named by a fresh nonce, then posts the
 * outcome back to the UI thread.
 */
class NearbyHxAccountRunnable implements Runnable {
	final NearbyActivity activity;

	NearbyHxAccountRunnable(NearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// newHxId is set before the call so later steps can bind and store this id.
			this.activity.newHxId = this.activity.createNonce();
			EMChatManager.getInstance().createAccountOnServer(
					this.activity.newHxId,
					BaseApplication.getApp().getBangChuangHX());
			this.activity.runOnUiThread(new HxRegisterSuccessRunnable(this));
		} catch (com.easemob.exceptions.EaseMobException e) {
			this.activity.runOnUiThread(new HxRegisterFailRunnable(this));
		}
	}
}
