package com.yf.bangchuang.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.view.RoundImageView;

/**
 * Shows every user in BaseApplication.userList as a row with a round avatar and name. The shared
 * list is read directly on every call, so changes to it appear only after the list is redrawn.
 * Rows are recycled through UserViewHolder, stored as each row's tag. Avatars load with the
 * activity's imageOptions.
 */
public class UserListAdapter extends BaseAdapter {
	final GroupUserListActivity activity;
	private LayoutInflater inflater;
	private Context context;
	
	public UserListAdapter(GroupUserListActivity groupUserListActivity, Context context) {
		super();
		activity = groupUserListActivity;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Counts and items come straight from the static list, so getCount and getItem always
		// agree.
		return BaseApplication.userList.size();
	}

	@Override
	public Object getItem(int position) {
		return BaseApplication.userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_chatcontacts, null);
			holder = new UserViewHolder(UserListAdapter.this);
			holder.avatarView = (RoundImageView) convertView.findViewById(R.id.imgavater);
			holder.titleView = (TextView) convertView.findViewById(R.id.txttitle);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}
		
		User user=(User) getItem(position);
		// An empty avatar cancels any pending load on this recycled view, so an earlier image
		// cannot replace the default. Gender "1" picks the male drawable; any other value picks
		// the female one.
		if("".equals(user.getAvater())){
			ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
			if("1".equals(user.getGender()))
				holder.avatarView.setImageResource(R.drawable.ic_photo_man);
			else
				holder.avatarView.setImageResource(R.drawable.ic_photo_woman);
		}else{
			ImageLoader.getInstance().displayImage(user.getAvater(),holder.avatarView, activity.imageOptions);
		}
		holder.titleView.setText(user.getUsername());
		return convertView;
	}
}
