// Stand-in for the chat SDK (in-process): the folders for chat images, videos and voice clips,
// under the app's files dir (set by HXSDKHelper.onInit).
package com.easemob.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
	private static final PathUtil instance = new PathUtil();
	private File base;

	public static PathUtil getInstance() {
		return instance;
	}

	public void initDirs(Context context) {
		base = context.getFilesDir();
	}

	private File dir(String name) {
		File dir = new File(base, name);
		dir.mkdirs();
		return dir;
	}

	public File getImagePath() {
		return dir("image");
	}

	public File getVideoPath() {
		return dir("video");
	}

	public File getVoicePath() {
		return dir("voice");
	}
}
