/*
 * Decodes a local picture scaled to the given width and height and shows it in a PhotoView. A
 * progress bar is shown first for rotated pictures. A decoded bitmap is cached under its path. If
 * decoding fails, a bundled placeholder drawable is shown instead.
 */
package com.yf.bangchuang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.util.ImageUtils;
import com.yf.bangchuang.R;
import com.yf.bangchuang.view.photoview.PhotoView;

public class PhotoLoadTask extends AsyncTask<Void, Void, Bitmap> {
	private String path;
	private PhotoView photoView;
	private Context context;
	private ProgressBar progressBar;
	private int width, height;

	@Override
	protected Bitmap doInBackground(Void... params) {

		return decodeImage(params);
	}
	

	@Override
	protected void onPostExecute(Bitmap result) {
		showImage(result);
	}

	public PhotoLoadTask(Context context, String path, PhotoView photoView,
			ProgressBar progressBar, int width, int height) {
		super();
		this.context = context;
		this.path = path;
		this.photoView = photoView;
		this.progressBar = progressBar;
		this.width = width;
		this.height = height;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A non-zero rotation keeps the photo hidden behind the progress bar until decoding
		// finishes. Otherwise the photo shows at once.
		if (ImageUtils.readPictureDegree(path) != 0) {
			progressBar.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.INVISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
			photoView.setVisibility(View.VISIBLE);
		}
	}

	protected Bitmap decodeImage(Void... voids) {
		return ImageUtils.decodeScaleImage(path, width, height);
	}

	protected void showImage(Bitmap bitmap) {
		// Hides the progress bar and reveals the view in every case, so it is never left spinning.
		super.onPostExecute(bitmap);
		progressBar.setVisibility(View.INVISIBLE);

		photoView.setVisibility(View.VISIBLE);
		if (bitmap != null) {
			BitmapCache.getInstance().put(path, bitmap);
		} else {
			// Only successful decodes are cached; the placeholder is not.
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.signin_local_gallry);
		}
		photoView.setImageBitmap(bitmap);
	}
}
