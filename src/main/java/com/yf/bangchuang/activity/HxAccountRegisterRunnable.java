/*
 * Creates a chat server account for the contact picked in the contacts list and reports the
 * outcome on the UI thread. The generated id is stored in activity.hxId before the server call, so
 * later steps such as HxIdUploadTask read it from there.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.BaseApplication;

class HxAccountRegisterRunnable implements Runnable {

	final ContactsActivity activity;

	HxAccountRegisterRunnable(ContactsActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			this.activity.hxId = this.activity.generateHxId();
			EMChatManager.getInstance().createAccountOnServer(
					this.activity.hxId, BaseApplication.getApp()
							.getBangChuangHX());
			// Reaching this line means createAccountOnServer did not throw.
			this.activity.runOnUiThread(new RegisterSuccessRunnable(this));
		} catch (com.easemob.exceptions.EaseMobException e) {
			this.activity.runOnUiThread(new RegisterFailRunnable(this));
		}
	}
}
