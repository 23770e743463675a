package com.yf.bangchuang.model;

import java.util.List;

/**
 * Reply holding a list of courses, books or events.
 */
public class CollegeRet {

	private String ret;
	private List<CollegeModel> msg;

	public String getRet() {
		return ret;
	}
	public List<CollegeModel> getMsg() {
		return msg;
	}
}
