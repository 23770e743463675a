package com.yf.bangchuang.model;

import java.util.List;

/**
 * Reply holding a list of questions or answers.
 */
public class CollegeKnowRet {

	private String ret;
	private List<CollegeKnowModel> msg;

	public String getRet() {
		return ret;
	}
	public List<CollegeKnowModel> getMsg() {
		return msg;
	}
}
