package com.yf.bangchuang;

/**
 * Holds the chat helper whose application context ToastValueReceiver shows its toast with.
 */
class ValueReceiverHost {
	final ChatSdkHelper owner;

	ValueReceiverHost(ChatSdkHelper owner) {
		this.owner = owner;
	}
}
