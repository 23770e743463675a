package com.yf.bangchuang.utils;

/**
 * The item picked in the province/round wheel popup. It is a MessageEvent, so subscribers of
 * MessageEvent receive it.
 */
public class ProvinceEvent extends MessageEvent {

	public ProvinceEvent(String msg) {
		super(msg);
	}
}
