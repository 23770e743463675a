/*
 * Runnable that shows the chat login error text as a toast on the owning LoginActivity.
 */
package com.yf.bangchuang.activity;

class ChatErrorRunnable implements Runnable {

	final LoginChatCallback owner;
	private final String error;

	ChatErrorRunnable(LoginChatCallback owner, String error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		this.owner.activity.showToast(this.error);
	}
}
