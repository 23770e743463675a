package com.yf.bangchuang.model;

import java.util.List;

/**
 * Reply holding a list of parties.
 */
public class GrilPartyRet {

	private String ret;
	private List<GrilPartyModel> msg;

	public String getRet() {
		return ret;
	}
	public List<GrilPartyModel> getMsg() {
		return msg;
	}
}
