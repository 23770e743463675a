/*
 * Off the UI thread, makes a new chat id on the LoginActivity and registers it on the chat server.
 * It then hands back to the UI thread: SetUserNameRunnable on success, LoginErrorRunnable with the
 * exception on failure.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.BaseApplication;

class CreateAccountRunnable implements Runnable {
	final LoginActivity activity;
	CreateAccountRunnable(LoginActivity activity){
		this.activity=activity;
	}
	public void run() {
		try {
			// The id is stored on the activity before the server call, so SetUserNameRunnable can
			// read it afterwards.
			activity.newHxId = activity.generateId();
			EMChatManager.getInstance().createAccountOnServer(activity.newHxId,
					BaseApplication.getApp().getBangChuangHX());
			activity.runOnUiThread(new SetUserNameRunnable(this));
		} catch (com.easemob.exceptions.EaseMobException e) {
			activity.runOnUiThread(new LoginErrorRunnable(this,e));
		}

	}
}
