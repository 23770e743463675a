package com.yf.bangchuang.model;

import java.util.List;

/**
 * Reply holding the detail fields of a project.
 */
public class ProjectDetailRet {

	private String ret;
	private List<ProjectDetailModel> msg;

	public String getRet() {
		return ret;
	}
	public List<ProjectDetailModel> getMsg() {
		return msg;
	}
}
