package com.yf.bangchuang.utils;

import android.graphics.drawable.Drawable;

/**
 * Receives an image that finished loading, together with the URL it came from.
 */
public interface ImageLoadCallback {
	void imageLoaded (Drawable imageDrawable, String imagePath);
}
