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
 * Lists BaseApplication.userList directly. Changes to that shared list need notifyDataSetChanged
 * before the list view sees them.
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
		return BaseApplication.userList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return BaseApplication.userList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is the position, so ids shift when the list changes.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		UserViewHolder holder;
		if (arg1 == null) {
			// Inflates and looks up views only for new rows. Recycled rows reuse the holder from
			// their tag.
			arg1 = inflater.inflate(R.layout.adapter_chatcontacts, null);
			holder = new UserViewHolder(UserListAdapter.this);
			holder.avatarView = (RoundImageView) arg1.findViewById(R.id.imgavater);
			holder.titleView = (TextView) arg1.findViewById(R.id.txttitle);
			arg1.setTag(holder);
		} else {
			holder = (UserViewHolder) arg1.getTag();
		}
		
		User smc=(User) getItem(arg0);
		// An empty avatar falls back to a default by gender: "1" is male, and anything else is
		// female.
		if("".equals(smc.getAvater())){
			ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
			if("1".equals(smc.getGender()))
				holder.avatarView.setImageResource(R.drawable.ic_photo_man);
			else
				holder.avatarView.setImageResource(R.drawable.ic_photo_woman);
		}else{
			ImageLoader.getInstance().displayImage(smc.getAvater(),holder.avatarView, activity.imageOptions);
		}
		holder.titleView.setText(smc.getUsername());
		return arg1;
	}
}
