/*
 * Caches the child views of one grid cell, so ImageGridAdapter.getView can refill a recycled cell
 * without looking the views up again.
 */
package com.yf.bangchuang.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.view.RecyclingImageView;

class GridItemHolder {
	final ImageGridAdapter adapter;
	
	GridItemHolder(ImageGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	RecyclingImageView image;
	ImageView videoIcon;
	TextView lengthText;
	TextView sizeText;
}
