/*
 * Looks up a grid item's icon and name views once, for FileAdapter to keep in the row's tag.
 */
package com.yf.bangchuang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.R;

class FileViewHolder {
	ImageView iconView;
	TextView nameView;

	public FileViewHolder(View convertView) {
		iconView = (ImageView) convertView.findViewById(R.id.imgFileIcon);
		nameView = (TextView) convertView.findViewById(R.id.tvFileName);
	}
}
