package com.yf.bangchuang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a photo for display from a local file path. Reads the file, so it is called off the main
 * thread.
 */
public class PhotoHelper {

	/** Returns the picture, or null when the path is null or nothing can be read. */
	public static Bitmap getPhoto(String path) {
		return path == null || path.length() == 0 ? null : BitmapFactory.decodeFile(path);
	}
}
