package com.yf.bangchuang.model;

import java.util.List;

/**
 * Reply holding a list of wishes.
 */
public class WishRet {

	private String ret;
	private List<WishModel> msg;

	public String getRet() {
		return ret;
	}
	public List<WishModel> getMsg() {
		return msg;
	}
}
