/*
 * Caches one grid cell's image, selection marker and selection background views.
 */
package com.yf.bangchuang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageViewHolder {
	ImageView imageView;
	ImageView selectedTagView;
	TextView selectedBackgroundView;
}
