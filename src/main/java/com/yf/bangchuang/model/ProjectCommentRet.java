package com.yf.bangchuang.model;

import java.util.List;

/**
 * Reply holding a project's comments.
 */
public class ProjectCommentRet {

	private String ret;
	private List<ProjectCommentModel> msg;

	public String getRet() {
		return ret;
	}
	public List<ProjectCommentModel> getMsg() {
		return msg;
	}
}
