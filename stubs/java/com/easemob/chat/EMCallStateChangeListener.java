// Stand-in for the chat SDK (in-process): voice/video call states, reported by EMChatManager's
// call device stand-in.
package com.easemob.chat;

public interface EMCallStateChangeListener {
	enum CallState {
		IDLE, CONNECTING, CONNECTED, ACCEPTED, DISCONNNECTED
	}

	enum CallError {
		ERROR_NONE, REJECTED, ERROR_TRANSPORT, ERROR_INAVAILABLE, ERROR_BUSY, ERROR_NORESPONSE
	}

	void onCallStateChanged(CallState callState, CallError error);
}
