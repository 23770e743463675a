/*
 * Caches a grid cell's image view, stored as the cell's tag.
 */
package com.yf.bangchuang.adapter;

import android.widget.ImageView;

class PictureViewHolder
{
	final PictureGridAdapter adapter;
	
	PictureViewHolder(PictureGridAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	ImageView imageView;
}
