/*
 * Queries MediaStore for JPEG and PNG images, ordered oldest-modified first, and groups them by
 * folder for the picture chooser. activity.selectedSet ensures a folder is handled once and is
 * released when the scan ends. The running picture total goes to activity.imageCount. The scan
 * closes the cursor and then sends a message to activity.handler, so the UI can show the result.
 */
package com.yf.bangchuang.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;

import com.yf.bangchuang.model.ImageBucket;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Builds one ImageBucket per directory holding JPEG or PNG images and records the directory with
 * the most pictures.
 */
class LifeCreateImageScanTask implements Runnable {

	final LifeCreateActivity activity;
	
	LifeCreateImageScanTask(LifeCreateActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = activity.getContentResolver();
		Cursor mCursor = mContentResolver.query(mImageUri, null, MediaColumns.MIME_TYPE + "=? or " + MediaColumns.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" }, MediaColumns.DATE_MODIFIED);
		String firstImage = null;
		while (mCursor.moveToNext()) {
			try {
				String path = mCursor.getString(mCursor.getColumnIndex(MediaColumns.DATA));

				if (firstImage == null) {
					firstImage = path;
				}
				// 获取该图片的父路径名
				File parentFile = new File(path).getParentFile();
				if (parentFile == null) {
					continue;
				}
				String dirPath = parentFile.getAbsolutePath();

				// Later images in a folder that was already seen are skipped, so a folder's cover
				// is its first image in cursor order.
				if (activity.selectedSet.contains(dirPath)) {
					continue;
				} else {
					activity.selectedSet.add(dirPath);
				}
				ImageBucket imageFloder = new ImageBucket();
				imageFloder.setDir(dirPath);
				imageFloder.setFirstImagePath(path);
				// The count comes from the folder's files by extension, not from cursor rows. For
				// example, a.jpg, b.png and c.gif give 2.
				int picSize = parentFile.list(new FilenameFilter() {
					public boolean accept(File dir, String filename) {
						if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg"))
							return true;
						return false;
					}
				}).length;
				activity.imageCount += picSize;
				imageFloder.setCount(picSize);
				activity.dirList.add(imageFloder);

				// Strictly greater, so among folders with equal counts the first one scanned stays
				// current.
				if (picSize > activity.currentCount) {
					activity.currentCount = picSize;
					activity.currentDir = parentFile;
				}
			} catch (Exception e) {
			}
		}
		mCursor.close();

		// selectedSet is only needed during the scan and is released before the UI is notified.
		activity.selectedSet = null;
		activity.handler.sendEmptyMessage(272);
	}
}
