package com.yf.bangchuang.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folders for photos on external storage. picDir (also tempDirPath) holds the compressed copies
 * of the pictures chosen for a post, saved as name + ".jpg"; imageDir is where the camera writes
 * new photos.
 */
public class FileUtils {

	public static String picDir = Environment.getExternalStorageDirectory() + "/Pictures/temp/";

	public static String tempDirPath = picDir;

	public static String imageDir = Environment.getExternalStorageDirectory() + "/Pictures/camera/";

	/** Writes the bitmap as JPEG to picDir + name + ".jpg". */
	public static void saveBitmap(Bitmap bitmap, String name) {
		File dir = new File(picDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, name + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Deletes picDir + fileName. */
	public static void delFile(String fileName) {
		File file = new File(picDir + fileName);
		if (file.isFile()) {
			file.delete();
		}
	}

	/** Deletes the files in picDir, then the folder. */
	public static void deleteDir() {
		File dir = new File(picDir);
		delAllFile(picDir);
		dir.delete();
	}

	/** Deletes every file under the folder at path, keeping the folder itself. */
	public static void delAllFile(String path) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				delAllFile(file.getPath());
			}
			file.delete();
		}
	}
}
