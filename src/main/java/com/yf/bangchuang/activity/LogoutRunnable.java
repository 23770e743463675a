/*
 * Runnable that calls the application-wide logout with a null argument, posted when post-login
 * setup fails.
 */
package com.yf.bangchuang.activity;

import com.yf.bangchuang.BaseApplication;

class LogoutRunnable implements Runnable {

	final LoginChatCallback owner;

	LogoutRunnable(LoginChatCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		BaseApplication.getApp().logout(null);
	}
}
