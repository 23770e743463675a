/*
 * Worker thread for DrawableLoader. It downloads one URL, stores the result in the loader's shared
 * cache, then posts the Drawable to the handler so the callback runs on the handler's thread.
 */
package com.yf.bangchuang.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ImageDownloadThread extends Thread {

	final DrawableLoader loader;
	private final String url;
	private final Handler handler;

	ImageDownloadThread(DrawableLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		Drawable drawable = DrawableLoader.loadImageFromUrl(url);

		// Stores the result even if it is null. A later loadDrawable then finds a null referent
		// and downloads again.
		loader.cache.put(url, new SoftReference<Drawable>(drawable));

		Message message = handler.obtainMessage(0, drawable);
		handler.sendMessage(message);
	}
}
