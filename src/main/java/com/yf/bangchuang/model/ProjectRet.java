package com.yf.bangchuang.model;

import java.util.List;

/**
 * Reply holding a list of projects; assess is the project's valuation ("0" when none).
 */
public class ProjectRet {

	private String ret;
	private List<ProjectModel> msg;
	private String assess;

	public String getRet() {
		return ret;
	}
	public List<ProjectModel> getMsg() {
		return msg;
	}
	public String getAssess() {
		return assess;
	}
}
