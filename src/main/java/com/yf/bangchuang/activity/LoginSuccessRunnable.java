/*
 * Runnable that sends the activity's handler a message with what 1 and obj "y", then shows a
 * login-success toast.
 */
package com.yf.bangchuang.activity;

import android.os.Message;

class LoginSuccessRunnable implements Runnable {

	final LoginChatCallback owner;

	LoginSuccessRunnable(LoginChatCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		message.obj = "y";
		this.owner.activity.handler.sendMessage(message);
		this.owner.activity.showToast("登陆成功");
	}
}
