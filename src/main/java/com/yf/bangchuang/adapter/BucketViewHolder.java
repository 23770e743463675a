/*
 * Caches one bucket row's cover, title and count views for ImageBucketAdapter to reuse.
 */
package com.yf.bangchuang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {
	ImageView coverView;
	TextView titleView;
	TextView countView;
}
