/*
 * Main-thread handler for the activity that acts on two codes. Code 1 registers listeners, starts
 * location and refreshes the unread label plus the message and mine fragments when present. Code 2
 * rebuilds the logged-in user's avatar URL from the server URL and registered avatar path, then
 * refreshes the mine fragment. Other codes do nothing.
 */
package com.yf.bangchuang;

import android.os.Handler;
import android.os.Message;

public final class MainHandler extends Handler {
	final MainActivity mainActivity;

	public MainHandler(MainActivity ma) {
		super();
		mainActivity = ma;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			mainActivity.registerListeners();
			mainActivity.startLocation();

			mainActivity.updateUnreadLabel();
			if (mainActivity.messageFragment != null) {
				mainActivity.messageFragment.refreshAdapter();
			}
			if (mainActivity.mineFragment != null) {
				mainActivity.mineFragment.refreshLogin();
			}
			break;
		case 2:
			BaseApplication.loginUserModel.setAvater(BaseApplication.getApp()
					.getServerUrl() + BaseApplication.registerModel.getAvater());
			if (mainActivity.mineFragment != null) {
				mainActivity.mineFragment.refreshImageavater();
			}
			break;
		}
	}
}
