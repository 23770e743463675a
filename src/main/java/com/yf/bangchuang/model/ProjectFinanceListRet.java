package com.yf.bangchuang.model;

import java.util.List;

/**
 * Reply holding a project's finance or valuation records.
 */
public class ProjectFinanceListRet {

	private String ret;
	private List<ProjectFinanceModel> msg;

	public String getRet() {
		return ret;
	}
	public List<ProjectFinanceModel> getMsg() {
		return msg;
	}
}
