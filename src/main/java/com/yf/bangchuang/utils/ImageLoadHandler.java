/*
 * Handler created per DrawableLoader request. On its own Looper thread it unpacks the Drawable
 * from the message and passes it, with the request URL, to the callback.
 */
package com.yf.bangchuang.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {

	final DrawableLoader loader;
	private final ImageLoadCallback listener;
	private final String path;

	ImageLoadHandler(DrawableLoader loader, ImageLoadCallback listener, String path) {

		this.loader = loader;
		this.listener = listener;
		this.path = path;
	}

	@Override
	public void handleMessage(Message message) {
		Drawable drawable = (Drawable)message.obj;
		listener.imageLoaded(drawable, path);
	}
}
