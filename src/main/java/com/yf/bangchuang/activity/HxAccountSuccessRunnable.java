/*
 * Posted to the UI thread after the chat account is created; it calls insertHx on the owner's
 * activity.
 */
package com.yf.bangchuang.activity;

class HxAccountSuccessRunnable implements Runnable {
	HxAccountSuccessRunnable(HxAccountCreateRunnable owner) {
		this.owner = owner;
	}

	final HxAccountCreateRunnable owner;

	public void run() {
		owner.activity.insertHx();
	}
}
