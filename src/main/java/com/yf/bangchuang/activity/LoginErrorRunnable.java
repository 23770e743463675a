/*
 * Shows a toast on the activity held by its CreateAccountRunnable owner, choosing the text from
 * the chat exception's error code.
 */
package com.yf.bangchuang.activity;

class LoginErrorRunnable implements Runnable {

	final CreateAccountRunnable owner;
	private final com.easemob.exceptions.EaseMobException error;

	LoginErrorRunnable(CreateAccountRunnable owner, com.easemob.exceptions.EaseMobException error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		// Map chat server error codes to user-facing messages
		if (this.error.getErrorCode() == -1001) {
			this.owner.activity.showToast("未能连接到服务器，请检查！");
		} else if (this.error.getErrorCode() == -1015) {
			this.owner.activity.showToast("用户名已存在！");
		} else if (this.error.getErrorCode() == -1021) {
			this.owner.activity.showToast("用户没有授权成功！");
		} else if (this.error.getErrorCode() == -1025) {
			this.owner.activity.showToast("用户名不合法！");
		} else {
			// Codes other than the four listed fall back to the exception's own message.
			this.owner.activity.showToast(this.error.getMessage());
		}
	}
}
