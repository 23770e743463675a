/*
 * Fills each row of the image-folder list from one ImageBucket: its name, its first image loaded
 * through setImageByUrl from the file path, and its count followed by 张. A bucket of 5 shows 5张.
 */
package com.yf.bangchuang.dialog;

import android.content.Context;

import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.CommonAdapter;
import com.yf.bangchuang.model.ImageBucket;
import com.yf.bangchuang.utils.ViewHolder;

import java.util.List;

class ImageDirAdapter extends CommonAdapter<ImageBucket> {
	final ImageDirPopupWindow owner;

	ImageDirAdapter(ImageDirPopupWindow imageDirPopupWindow, Context context, List data,
			int layoutId) {
		super(context, data, layoutId);
		this.owner = imageDirPopupWindow;
	}

	@Override
	public void convert(ViewHolder holder, ImageBucket t) {
		holder.setText(R.id.id_dir_item_name, t.getName());
		holder.setImageByUrl(R.id.id_dir_item_image, t.getFirstImagePath());
		holder.setText(R.id.id_dir_item_count, t.getCount() + "张");
	}
}
