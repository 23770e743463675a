package com.yf.bangchuang.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the three child views of one member cell; it is stored as the cell's tag.
 */
class MemberViewHolder{
	ImageView avatarView;
	TextView nameView;
	ImageView deleteView;
}
