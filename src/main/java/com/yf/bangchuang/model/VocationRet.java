package com.yf.bangchuang.model;

import java.util.List;

/**
 * Reply holding the vocation list.
 */
public class VocationRet {

	private String ret;
	private List<VocationModel> msg;

	public String getRet() {
		return ret;
	}
	public List<VocationModel> getMsg() {
		return msg;
	}
}
