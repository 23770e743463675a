/*
 * Builds the album list in two passes: readThumbnails maps image ids to thumbnail paths, then
 * getImagesBucketList walks all images, newest modified first, grouping them by bucket id and
 * attaching each thumbnail by id. The result is kept in buckets and returned unchanged on later
 * calls unless refresh is true; getImagesBucketList is synchronized, so a refresh cannot
 * interleave with another build.
 */
package com.yf.bangchuang.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.yf.bangchuang.model.ImageBucket;
import com.yf.bangchuang.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's pictures from the media store, grouped into albums (buckets), each picture
 * with its thumbnail file when the store has one. The albums are read once and kept until a
 * refresh is asked for.
 */
public class ImageManager {

	private static ImageManager instance;

	private final ContentResolver resolver;
	/**
	 * Null until the first call; the same list object goes to every caller until a refresh
	 * replaces it.
	 */
	private List<ImageBucket> buckets;

	private ImageManager(Context context) {
		resolver = context.getContentResolver();
	}

	public static synchronized ImageManager getInstance(Context context) {
		if (instance == null) {
			instance = new ImageManager(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (buckets != null && !refresh) {
			return buckets;
		}
		Map<String, String> thumbnails = readThumbnails();
		// LinkedHashMap keeps albums in the order their first, newest picture appears, so the
		// album holding the most recently modified picture comes first.
		Map<String, ImageBucket> byId = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String id = cursor.getString(0);
					String bucketId = cursor.getString(1);
					ImageBucket bucket = byId.get(bucketId);
					// The album's name is taken from the first row seen for that bucket.
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = cursor.getString(2);
						bucket.imageList = new ArrayList<ImageItem>();
						byId.put(bucketId, bucket);
					}
					ImageItem item = new ImageItem();
					item.imageId = id;
					item.sourcePath = cursor.getString(3);
					// Null when the store has no thumbnail for this id.
					item.thumbnailPath = thumbnails.get(id);
					bucket.imageList.add(item);
					bucket.count++;
				}
			} finally {
				cursor.close();
			}
		}
		// An empty result, or a null cursor, still yields an empty list, which is cached like any
		// other.
		buckets = new ArrayList<ImageBucket>(byId.values());
		return buckets;
	}

	/** Image id to thumbnail file path. */
	private Map<String, String> readThumbnails() {
		Map<String, String> thumbnails = new HashMap<String, String>();
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
				null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					thumbnails.put(cursor.getString(0), cursor.getString(1));
				}
			} finally {
				cursor.close();
			}
		}
		return thumbnails;
	}
}
