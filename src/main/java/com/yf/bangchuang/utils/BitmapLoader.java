package com.yf.bangchuang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows local pictures in ImageViews, decoded off the main thread and kept in BitmapCache. A
 * thumbnail is the system thumbnail file when there is one, else the source reduced to about
 * 200 px; a full picture is the source reduced to the screen size. A view that was given another
 * path meanwhile is left alone.
 */
public class BitmapLoader {

	private static final int THUMB_SIZE = 200;

	private static BitmapLoader instance;

	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final int screenSize;

	private BitmapLoader(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenSize = Math.max(metrics.widthPixels, metrics.heightPixels);
	}

	public static synchronized BitmapLoader getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapLoader(context.getApplicationContext());
		}
		return instance;
	}

	public void displayBmp(ImageView imageView, String thumbPath, String sourcePath) {
		displayBmp(imageView, thumbPath, sourcePath, true);
	}

	public void displayBmp(final ImageView imageView, final String thumbPath,
			final String sourcePath, final boolean thumbnail) {
		final String key = (thumbnail ? "thumb:" : "full:") + sourcePath;
		imageView.setTag(key);
		Bitmap cached = BitmapCache.getInstance().get(key);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageBitmap(null);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				if (thumbnail && thumbPath != null) {
					bitmap = com.easemob.util.ImageUtils.decodeScaleImage(thumbPath, THUMB_SIZE, THUMB_SIZE);
				}
				if (bitmap == null && sourcePath != null) {
					int size = thumbnail ? THUMB_SIZE : screenSize;
					bitmap = com.easemob.util.ImageUtils.decodeScaleImage(sourcePath, size, size);
				}
				if (bitmap == null) {
					return;
				}
				BitmapCache.getInstance().put(key, bitmap);
				final Bitmap result = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (key.equals(imageView.getTag())) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}
}
