// Stand-in for the chat SDK (in-process): told when the app is ready to receive events.
package com.easemob.chat;

public class EMChat {
	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public void setAppInited() {
		EMChatManager.getInstance().appInited();
	}
}
