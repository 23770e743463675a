package com.yf.bangchuang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures chosen for a life post, shared between the picking, preview and publish screens:
 * their source paths, their reduced bitmaps, and the progress of the compression.
 */
public class ImageUtils {

	/** Source paths of the chosen pictures. */
	public static List<String> SelectedImages = new ArrayList<String>();

	/** The same list as SelectedImages, under the name the picking screens use. */
	public static List<String> selectedImages = SelectedImages;

	/** Reduced bitmaps of the chosen pictures, in the order of SelectedImages. */
	public static List<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();

	/** The same list as selectedBitmaps, under the name the compression and preview use. */
	public static List<Bitmap> bitmaps = selectedBitmaps;

	/** Index of the next picture to compress. */
	public static int index = 0;

	public static int selectedPosition = 0;

	public static int selectedCount = 0;

	/** Decodes the file at path, halving it until both sides are at most 1000 pixels. */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("not an image: " + path);
		}
		int sample = 1;
		while (options.outWidth / sample > 1000 || options.outHeight / sample > 1000) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("cannot decode " + path);
		}
		return bitmap;
	}
}
