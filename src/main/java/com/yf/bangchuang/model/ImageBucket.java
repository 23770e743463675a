package com.yf.bangchuang.model;

import java.util.List;

/**
 * A named group of images. count is a separate field that is not derived from imageList, so the
 * two must be kept in step by hand.
 */
public class ImageBucket {

	public int count = 0;
	public String bucketName;
	public boolean selected = false;
	public List<ImageItem> imageList;

}
