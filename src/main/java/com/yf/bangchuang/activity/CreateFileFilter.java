package com.yf.bangchuang.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Keeps the JPEG and PNG pictures of a folder chosen in LifeCreateActivity.
 */
class CreateFileFilter implements FilenameFilter {

	CreateFileFilter() {
	}

	CreateFileFilter(LifeCreateActivity activity) {
	}

	@Override
	public boolean accept(File dir, String filename) {
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
