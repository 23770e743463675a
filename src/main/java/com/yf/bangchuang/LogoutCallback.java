/*
 * Wraps a logout callback. On success it clears the helper's contact and robot lists and closes
 * the model's database before forwarding; errors and progress are only forwarded, and a null
 * wrapped callback is allowed.
 */
package com.yf.bangchuang;

import com.easemob.EMCallBack;

class LogoutCallback implements EMCallBack {
	final ChatSdkHelper client;
	private final EMCallBack callback;

	LogoutCallback(ChatSdkHelper client, EMCallBack callback) {
		this.client = client;
		this.callback = callback;
	}

	public void onSuccess() {
		this.client.setContactList(null);
		this.client.setRobotList(null);
		this.client.getModel().closeDB();
		if (this.callback != null) {
			this.callback.onSuccess();
		}
	}

	/**
	 * Errors are passed on to the wrapped callback; the callback may be null.
	 */
	public void onError(int code, String message) {
		if (this.callback != null) {
			this.callback.onError(code, message);
		}
	}

	public void onProgress(int progress, String status) {
		if (this.callback != null) {
			this.callback.onProgress(progress, status);
		}
	}
}
