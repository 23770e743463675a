/*
 * Serializable record of one picked image: selection flag, thumbnail and source paths, and id.
 */
package com.yf.bangchuang.model;

import java.io.Serializable;

public class ImageItem implements Serializable {

	/**
	 * 是否选中
	 */
	public boolean isSelected = false;
	/**
	 * 缩略图地址
	 */
	public String thumbnailPath;
	/**
	 * 地址
	 */
	public String sourcePath;
	/**
	 * id
	 */
	public String imageId;
	/**
	 * A fixed id keeps stored instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = -7188270558443739436L;


}
