package com.yf.bangchuang.model;

import java.util.List;

/**
 * Reply holding a list of news or trend items (Msg).
 */
public class Ret {

	private String ret;
	private List<Msg> msg;

	public String getRet() {
		return ret;
	}
	public List<Msg> getMsg() {
		return msg;
	}
}
