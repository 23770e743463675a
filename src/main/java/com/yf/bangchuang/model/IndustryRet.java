package com.yf.bangchuang.model;

import java.util.List;

/**
 * Reply holding the industry list.
 */
public class IndustryRet {

	private String ret;
	private List<IndustryModel> msg;

	public String getRet() {
		return ret;
	}
	public List<IndustryModel> getMsg() {
		return msg;
	}
}
