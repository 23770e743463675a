/*
 * Decodes a 160x160 thumbnail for an image chat message and shows it. args must be, in order:
 * local path, remote path, thumb path, chat type, ImageView, Activity and EMMessage. A decoded
 * bitmap is cached under the local path and the view becomes clickable through ImageClickListener.
 * With no bitmap, a failed message is fetched again when the network is up.
 */
package com.yf.bangchuang.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;

import java.io.File;

public class ImageThumbnailTask extends
		AsyncTask<Object, Void, Bitmap> {
	private ImageView imageView = null;
	String localPath = null;
	String remotePath = null;
	String thumbPath = null;
	EMMessage.ChatType chatType;
	EMMessage message = null;
	Activity activity;

	public ImageThumbnailTask() {
		super();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(Object... args) {
		return decodeImage(args);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showImage(result);

	}

	protected Bitmap decodeImage(Object... args) {
		localPath = (String) args[0];
		remotePath = (String) args[1];
		thumbPath = (String) args[2];
		chatType = (EMMessage.ChatType) args[3];
		// These fields are read later by showImage and ImageClickListener, so this method must run
		// before either one.
		imageView = (ImageView) args[4];
		activity = (Activity) args[5];
		message = (EMMessage) args[6];
		Bitmap bitmap = null;
		File file = new File(localPath);
		if (file.exists()) {
			bitmap = ImageUtils.decodeScaleImage(localPath, 160, 160);
		} else {
			// Sent messages fall back to decoding remotePath. Received ones without a local file
			// show nothing.
			if (message.direct == EMMessage.Direct.SEND) {
				bitmap = ImageUtils.decodeScaleImage(remotePath, 160, 160);
			} else {
				return null;
			}
		}
		return bitmap;
	}

	protected void showImage(Bitmap bitmap) {

		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			BitmapCache.getInstance().put(localPath, bitmap);
			imageView.setClickable(true);
			// The tag records which local file this view now shows.
			imageView.setTag(localPath);
			imageView.setOnClickListener(new ImageClickListener(this));
		} else {
			// A null bitmap with any other status leaves the view untouched and starts no fetch.
			if (message.status == EMMessage.Status.FAIL)
				if (StorageUtils.isNetWorkConnected(activity)) {
					new Thread(new FetchMessageRunnable(this)).start();
				}

		}
	}

}
