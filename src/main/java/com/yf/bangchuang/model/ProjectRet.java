package com.yf.bangchuang.model;

/**
 * Reply holding a list of projects; assess is the project's valuation ("0" when none).
 */
public class ProjectRet extends ListRet<ProjectModel> {
	private String assess;

	public String getAssess() {
		return assess;
	}
}
