package com.yf.bangchuang.adapter;

import android.widget.TextView;

import com.yf.bangchuang.view.RoundImageView;

/**
 * Cached child views of one comment row, stored as the row's tag.
 */
class CommentViewHolder2 {
	RoundImageView avatarView;
	TextView nameView;
	TextView timeView;
	TextView messageView;
	final ProjectCommentAdapter adapter;

	CommentViewHolder2(ProjectCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
