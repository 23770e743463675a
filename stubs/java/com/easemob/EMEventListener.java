// Stand-in for the chat SDK (in-process): receives the events registered with EMChatManager.
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
