/*
 * Feeds a grid of users, each shown as a round avatar and a short name, using the view-holder
 * pattern to reuse inflated items. getView either inflates project_tzjl_item and caches its views
 * in a FriendViewHolder, or reuses the holder stored in the recycled view's tag. It then binds the
 * user at that position. Image loading goes through the shared ImageLoader with the activity's
 * imageOptions.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.view.RoundImageView;

import java.util.List;

public class FriendGridAdapter extends BaseAdapter {
	final OtherUserInfoActivity activity;

	private LayoutInflater inflater;

	List<User> users;
	Context context;

	public FriendGridAdapter(OtherUserInfoActivity activity,Context context, List users) {

		this.activity = activity;
		this.users = users;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		// Only a fresh view is inflated and searched with findViewById; recycled views take their
		// holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.project_tzjl_item, null);
			holder = new FriendViewHolder(this);
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.unreadMsg = (TextView) convertView.findViewById(R.id.unread_msg_number);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		holder.unreadMsg.setVisibility(View.GONE);
		User user = users.get(position);
		// A new listener is set on every bind, so a recycled avatar reports its current position,
		// not the one it had before.
		holder.avatar.setOnClickListener(new FriendAvatarClickListener(this, position));
		if ("".equals(user.getAvater().trim())) {
			// Cancels any pending load left on this recycled view, so a late download cannot
			// replace the placeholder. Gender "1" gets the male placeholder; any other value gets
			// the female one.
			ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
			if ("1".equals(user.getGender())) {
				holder.avatar.setImageResource(R.drawable.ic_photo_man);
			} else {
				holder.avatar.setImageResource(R.drawable.ic_photo_woman);
			}
		} else {
			ImageLoader.getInstance().displayImage(user.getAvater().trim(),
                    holder.avatar, activity.imageOptions);
		}

		// Names of three characters or fewer are shown whole; longer ones are cut: "ABCDE" becomes
		// "ABC...".
		holder.name.setText(user.getUsername().toString().length()<=3?//
				user.getUsername().toString()://
				user.getUsername().toString().substring(0, 3) + "...");

		return convertView;
	}
}
