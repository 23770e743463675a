package com.yf.bangchuang.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Mutable holder that groups a target ImageView, its URL and its bitmap with an ImageLoader.
 */
class ImageRequest {

	final ImageLoader loader;

	ImageView imageView;
	String url;
	Bitmap bitmap;

	ImageRequest(ImageLoader loader) {
		this.loader = loader;
	}
}
