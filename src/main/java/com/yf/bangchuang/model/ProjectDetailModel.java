package com.yf.bangchuang.model;

/**
 * One detail field of a project: its name, text, tips and score.
 */
public class ProjectDetailModel {

	private String infoid;
	private String field;
	private String content;
	private String tips;
	private String score;

	public String getInfoid() {
		return infoid;
	}
	public String getField() {
		return field;
	}
	public String getContent() {
		return content;
	}
	public String getTips() {
		return tips;
	}
	public String getScore() {
		return score;
	}
}
