package com.yf.bangchuang.utils;

/**
 * EventBus event carrying one text message.
 */
public class MessageEvent {

	private final String msg;

	public MessageEvent(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
