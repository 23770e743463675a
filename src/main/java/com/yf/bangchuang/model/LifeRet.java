package com.yf.bangchuang.model;

import java.util.List;

/**
 * Reply holding a list of life posts.
 */
public class LifeRet {

	private String ret;
	private List<LifeModel> msg;

	public String getRet() {
		return ret;
	}
	public List<LifeModel> getMsg() {
		return msg;
	}
}
