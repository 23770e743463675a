package com.yf.bangchuang.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one chat bubble row. The send and download callbacks drive progressBar,
 * percentText and failImage.
 */
public class ChatViewHolder {
	TextView timestampText;
	ImageView avatarImage;
	TextView nameText;
	TextView contentText;
	ImageView contentImage;
	TextView lengthText;
	TextView sizeText;
	ImageView unreadImage;
	LinearLayout container;
	ProgressBar progressBar;
	TextView percentText;
	ImageView failImage;
}
