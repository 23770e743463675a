// Stand-in for the chat SDK (in-process): told when the current account is connected (logged in)
// or disconnected.
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
