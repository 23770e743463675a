package com.yf.bangchuang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a photo for display from a local file path or an http(s) address. Blocks, so it is called
 * off the main thread.
 */
public class PhotoHelper {

	/** Returns the picture, or null when the path is null or nothing can be read. */
	public static Bitmap getPhoto(String path) {
		if (path == null || path.length() == 0) {
			return null;
		}
		if (!path.startsWith("http://") && !path.startsWith("https://")) {
			return BitmapFactory.decodeFile(path);
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(path).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
