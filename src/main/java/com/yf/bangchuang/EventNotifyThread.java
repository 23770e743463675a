/*
 * Thread started from onConnected, when groups and contacts are synced, that tells the chat helper
 * events may now be delivered.
 */
package com.yf.bangchuang;

import com.easemob.applib.controller.HXSDKHelper;

class EventNotifyThread extends Thread {
	final ChatConnectionListener listener;

	EventNotifyThread(ChatConnectionListener c) {
		super();
		listener = c;
	}

	@Override
	public void run() {
		HXSDKHelper.getInstance().notifyForRecevingEvents();
	}
}
