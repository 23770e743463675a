package com.yf.bangchuang.adapter;

import android.widget.TextView;

import com.yf.bangchuang.view.RoundImageView;

/**
 * Keeps the avatar, name, time and message views of one comment row, found once at inflation,
 * along with the adapter that made it.
 */
class ProjectCommentViewHolder {
	RoundImageView avatarView;
	TextView nameView;
	TextView timeView;
	TextView messageView;
	final ProjectCommentAdapter adapter;

	ProjectCommentViewHolder(ProjectCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
