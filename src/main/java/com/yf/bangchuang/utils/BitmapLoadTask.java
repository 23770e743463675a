/*
 * Loads a picture for a view off the main thread, using the view's tag as an http URL. The
 * background step decodes the bytes as RGB_565, doubles the bitmap's size and keeps the view.
 * onPostExecute then sets the bitmap on that view, which it casts to ImageView. Failures are
 * logged and yield no image.
 */
package com.yf.bangchuang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class BitmapLoadTask extends
		AsyncTask<View, Void, Bitmap> {
	// 缓存
	HashMap<String, SoftReference<Bitmap>> bitmapCache;
	private View imageView;

	public BitmapLoadTask(Context context, String ip) {
		super();
		bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	@Override
	protected Bitmap doInBackground(View... imageViews) {
		return loadBitmap(imageViews);
	}

	protected Bitmap loadBitmap(View... imageViews) {
		// Only the first view passed to execute is used. Passing no view throws here.
		View imageView = imageViews[0];
		Bitmap bitmap = null;
		if (imageView.getTag() != null) {
			// 如果存在，则取出bitmap
			if (bitmapCache.containsKey(imageView.getTag())) {
				SoftReference<Bitmap> bitmapRef = bitmapCache.get(imageView
						.getTag().toString());
				bitmap = bitmapRef.get();
				// A cleared soft reference falls through to a fresh download.
				if (bitmap != null)
					return bitmap;
			}
			try {
				if (URLUtil.isHttpUrl(imageView.getTag().toString())) {
					URL url = new URL(imageView.getTag().toString());
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = null;
					try {
					is = conn.getInputStream();
					BitmapFactory.Options options = new BitmapFactory.Options();
					// RGB_565 uses 2 bytes per pixel instead of 4, at the cost of dropping alpha.
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inSampleSize = 1;
					byte[] bytes = readInputStream(is);
					bitmap = BitmapFactory.decodeByteArray(bytes, 0,
							bytes.length, options);
					// 放大二倍显示
					bitmap = doubleSize(bitmap);
					} finally {
						if (is != null)
							is.close();
						conn.disconnect();
					}
				}
			} catch (Exception e) {
				Log.v("img", String.valueOf(e.getMessage()));
				// Returning before the view is recorded means showBitmap has nothing to draw into.
				return null;
			}
		}
		// Set here on the worker thread and read in onPostExecute, which AsyncTask orders after
		// this step.
		this.imageView = imageView;
		return bitmap;
	}

	/**
	 * Returns a scaled copy at twice each side. For example, 100x80 becomes 200x160, so memory use
	 * grows fourfold.
	 */
	public static Bitmap doubleSize(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(2, 2); // 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return resizeBmp;
	}

	/**
	 * Copies the stream into memory 1024 bytes at a time until read returns -1, then closes the
	 * stream.
	 */
	public static byte[] readInputStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len=0;
		while( (len=inStream.read(buffer)) !=-1 ){
		outStream.write(buffer, 0, len);
		}
		inStream.close();
		return outStream.toByteArray();
	}

	protected void showBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			((ImageView) imageView).setImageBitmap(bitmap);
			// Dropping the view after drawing keeps the task from holding onto it.
			imageView = null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}

}
