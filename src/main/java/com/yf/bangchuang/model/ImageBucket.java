/*
 * Groups scanned images from one folder with a name, count and selection flag.
 */
package com.yf.bangchuang.model;

import java.util.List;

public class ImageBucket {

	/**
	 * Set by hand, not from imageList's size.
	 */
	public int count = 0;
	public String bucketName;
	public boolean selected = false;
	public List<ImageItem> imageList;
	private String dir;
	private String firstImagePath;

	public String getDir() {
		return dir;
	}
	/**
	 * A bucket scanned from a folder is named after the folder's last path segment.
	 */
	public void setDir(String dir) {
		this.dir = dir;
		// "/sdcard/DCIM/Camera" gives "Camera"; a path without "/" gives the whole string, since
		// lastIndexOf returns -1 and substring starts at 0.
		this.bucketName = dir.substring(dir.lastIndexOf('/') + 1);
	}
	public String getName() {
		return bucketName;
	}
	public String getFirstImagePath() {
		return firstImagePath;
	}
	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}

}
