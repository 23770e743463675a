/*
 * Holds the views of one conversation row: name, unread count, last message, time, avatar, gender
 * text, send state and item layout.
 */
package com.yf.bangchuang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ConversationViewHolder {
	TextView name;
	TextView unreadLabel;
	TextView message;
	TextView time;
	ImageView avatar;
	View msgState;
	RelativeLayout listItemLayout;
	TextView avatarGenderText;
}
