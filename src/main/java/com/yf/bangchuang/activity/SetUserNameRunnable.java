/*
 * Runs on the UI thread after CreateAccountRunnable succeeds, storing its new id on the app and
 * the login model, then calling insertHxId.
 */
package com.yf.bangchuang.activity;

import com.yf.bangchuang.BaseApplication;

class SetUserNameRunnable implements Runnable {
	final CreateAccountRunnable task;
	SetUserNameRunnable(CreateAccountRunnable task){
		this.task=task;
	}
	@Override
	public void run() {
		BaseApplication.getApp().setUserName(task.activity.newHxId);
		BaseApplication.loginUserModel.setHXID(task.activity.newHxId);
		task.activity.insertHxId();
	}
}
