/*
 * Holds one settable picture path; ProjectModel keeps a list of these.
 */
package com.yf.bangchuang.model;

/**
 * One picture path.
 */
public class PictrueModel {

	private String picpath;

	public String getPicpath() {
		return picpath;
	}
	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}
}
