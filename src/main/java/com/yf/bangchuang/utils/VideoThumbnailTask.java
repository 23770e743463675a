/*
 * Loads a 120x120 thumbnail for a video message from its local path. args must be, in order: local
 * path, remote path, ImageView, Activity, EMMessage and BaseAdapter. A found thumbnail is shown,
 * cached under the local path and used as the view's tag. If none is found and the message failed
 * or was received, and the network is connected, a FetchMessageTask fetches it and then refreshes
 * the adapter.
 */
package com.yf.bangchuang.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;

import java.io.File;

/**
 * 首先找本地对应路径下的视频缩略图，如果有，就展示，如果没有，就重新拉取消息
 */
public class VideoThumbnailTask extends
		AsyncTask<Object, Void, Bitmap> {
	String localPath = null;
	String remotePath = null;
	EMMessage message;
	private ImageView imageView = null;
	Activity activity;
	BaseAdapter adapter;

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
		imageView = (ImageView) args[2];
		activity = (Activity) args[3];
		message = (EMMessage) args[4];
		adapter = (BaseAdapter) args[5];
		Bitmap bitmap = null;
		File file = new File(localPath);
		// Only the local file is tried; remotePath is stored but not decoded here.
		if (file.exists()) {
			bitmap = ImageUtils.decodeScaleImage(localPath, 120,
					120);
		} 
		return bitmap;
	}

	protected void showImage(Bitmap bitmap) {
		super.onPostExecute(bitmap);

		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			BitmapCache.getInstance().put(localPath, bitmap);
			imageView.setClickable(true);
			imageView.setTag(localPath);
		} else {
			// Unlike the image task, received messages trigger a fetch even when their status is
			// not FAIL.
			if ((message.status == EMMessage.Status.FAIL || message.direct == EMMessage.Direct.RECEIVE)) {
				if (StorageUtils.isNetWorkConnected(activity)) {
					new FetchMessageTask(this)
							.execute();
				}
			}
		}

	}

}
