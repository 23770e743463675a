package com.yf.bangchuang;

/**
 * Holds the chat helper whose application context ToastCmdReceiver shows its toast with.
 */
class CmdReceiverHost {
	final ChatSdkHelper owner;

	CmdReceiverHost(ChatSdkHelper owner) {
		this.owner = owner;
	}
}
