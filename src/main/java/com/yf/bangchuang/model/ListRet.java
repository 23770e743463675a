package com.yf.bangchuang.model;

import java.util.List;

/**
 * A server reply: ret is "success" or a failure code, msg the rows. Each reply class names its
 * row type, which Gson reads from the superclass.
 */
public class ListRet<T> {

	private String ret;
	private List<T> msg;

	public String getRet() {
		return ret;
	}

	public List<T> getMsg() {
		return msg;
	}
}
