/*
 * Creates a chat account for the viewed user: it generates an id and registers it through
 * EMChatManager. It then hands control back to the UI thread with the success or failure callback.
 * The call blocks, so run() must run off the UI thread.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.BaseApplication;

class HxAccountCreateTask implements Runnable {
	final OtherUserInfoActivity activity;

	HxAccountCreateTask(OtherUserInfoActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			// newHxId is stored first so the success path and OtherUserInsertHxTask can read it.
			activity.newHxId = activity.generateHxId();
			EMChatManager.getInstance().createAccountOnServer(//
					activity.newHxId, BaseApplication.getApp().getBangChuangHX());
			activity.runOnUiThread(new AccountCreatedCallback(this));
		} catch (com.easemob.exceptions.EaseMobException e) {
			activity.runOnUiThread(new AccountCreateFailedCallback(this));
		}
	}
}
