/*
 * Holds one grid cell's ImageView together with the ShareGridAdapter that owns it.
 */
package com.yf.bangchuang.activity;

import android.widget.ImageView;

public class PhotoViewHolder {
	public ImageView image;
	final ShareGridAdapter holder;

	public PhotoViewHolder(ShareGridAdapter holder){
		this.holder = holder;
	}
}
