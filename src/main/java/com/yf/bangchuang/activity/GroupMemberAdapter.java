/*
 * Fills the group details grid with one cell per member name, followed by two control cells: an
 * add cell and a delete cell. Member cells look the name up in BaseApplication.userList to get an
 * avatar and display name. They colour the owner's name and wire the remove, long-press and avatar
 * listeners. isInDeleteMode is read on every getView. EnterDeleteModeListener sets it and
 * RemoveUserTask clears it. The change shows only after the grid is redrawn.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.utils.AvatarUtils;

import java.util.List;

class GroupMemberAdapter extends ArrayAdapter<String> {
	final GroupDetailsActivity activity;
	/**
	 * The same list handed to super, so getItem and AvatarClickListener read the same member
	 * names.
	 */
	List<String> members;
	private int res;
	public boolean isInDeleteMode;
	/**
	 * AvatarClickListener casts this to GroupDetailsActivity, so it must be that activity.
	 */
	Context context;

	public GroupMemberAdapter(GroupDetailsActivity groupDetailsActivity,Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		activity = groupDetailsActivity;
		this.members = objects;
		res = textViewResourceId;
		isInDeleteMode = false;
		this.context=context;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder;
		if (convertView == null) {
			holder = new MemberViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(res, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.deleteView = (ImageView) convertView
					.findViewById(R.id.badge_delete);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}

		LinearLayout button = (LinearLayout) convertView
				.findViewById(R.id.button_avatar);

		// With 3 members, getCount gives 5: positions 0 to 2 are members, 3 is the add cell and 4
		// is the delete cell.
		if (position == getCount() - 1) {
			// 减号按钮，用于进入删除模式
			holder.nameView.setText("删除");
			holder.avatarView
					.setImageResource(R.drawable.smiley_minus_btn);
			// A recycled member cell may still carry an AvatarClickListener, so it is cleared
			// here; the whole-cell button takes the clicks instead.
			holder.avatarView.setOnClickListener(null);
			holder.avatarView.setClickable(false);


			// 群主才能踢人
			if(!activity.group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())){
				// INVISIBLE rather than GONE keeps the cell's slot in the grid. No click listener
				// is set in this branch.
				convertView.setVisibility(View.INVISIBLE);
			}else{
				if (isInDeleteMode) {
					// 正处于删除模式下，隐藏删除键
					convertView.setVisibility(View.INVISIBLE);
				} else {
					// 正常模式
					convertView.setVisibility(View.VISIBLE);
					// A recycled member cell may have shown its badge, so it is hidden again.
					convertView.findViewById(R.id.badge_delete).setVisibility(
							View.INVISIBLE);
				}

				final String deleteButtonLogText = activity.getResources().getString(R.string.The_delete_button_is_clicked);
				button.setOnClickListener(new EnterDeleteModeListener(GroupMemberAdapter.this, deleteButtonLogText));
			}
		} else if (position == getCount() - 2) { // 添加群组成员按钮
			holder.nameView.setText("添加");
			holder.avatarView
					.setImageResource(R.drawable.smiley_add_btn);
			holder.avatarView.setOnClickListener(null);
			holder.avatarView.setClickable(false);


			// 既不是创建者也没有邀请权限
			if (!activity.group.isAllowInvites() && !activity.group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())) {
				// Hidden when the group forbids invites and the current user is not the owner; the
				// owner always sees the add cell outside delete mode.
				convertView.setVisibility(View.INVISIBLE);
			} else {
				// 正处于删除模式下,隐藏添加按钮
				if (isInDeleteMode) {
					convertView.setVisibility(View.INVISIBLE);
				} else {
					convertView.setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.badge_delete).setVisibility(
							View.INVISIBLE);
				}

				final String addButtonLogText = activity.getResources().getString(R.string.Add_a_button_was_clicked);
				button.setOnClickListener(new AddMembersClickListener(GroupMemberAdapter.this, addButtonLogText));
			}
		} else { // 普通按钮，展示群组成员
			// Positions here are below super.getCount(), so getItem stays inside the member list.
			final String username = getItem(position);
			// Both are reset because this view may be recycled from a control cell that was made
			// invisible.
			convertView.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
			holder.avatarView.setOnClickListener(new AvatarClickListener(GroupMemberAdapter.this,position));

			// A null result means the member is not in BaseApplication.userList; the name is then
			// shown as a fixed label with the avatar from AvatarUtils.
			User person = findUser(username);
			if (person == null) {
				// 不在关注列表中的成员
				holder.nameView.setText("未关注");
				AvatarUtils.setUserAvatar(getContext(), username, holder.avatarView);
			} else {
				if("".equals(person.getAvater())){
					// Cancelling first stops an earlier image load on this recycled view from
					// replacing the default picture. Gender "1" picks the male drawable; any other
					// value picks the female one.
					ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
					if("1".equals(person.getGender()))
						holder.avatarView.setImageResource(R.drawable.ic_photo_man);
					else
						holder.avatarView.setImageResource(R.drawable.ic_photo_woman);
				}else{
					String avaterUri = person.getAvater();//当前关注用户的头像地址
					ImageLoader.getInstance().displayImage(avaterUri, holder.avatarView,activity.avatarOptions);
				}
				// The group owner's name is drawn in orange and everyone else's in gray.
				if(activity.group.getOwner().equals(username)){
					holder.nameView.setTextColor(activity.getResources().getColor(R.color.cusorange));
				}else{
					holder.nameView.setTextColor(activity.getResources().getColor(R.color.cusgray));
				}
				holder.nameView.setText(person.getUsername());
			}

			if (isInDeleteMode) {
				convertView.findViewById(R.id.badge_delete).setVisibility(
						View.VISIBLE);
			} else {
				convertView.findViewById(R.id.badge_delete).setVisibility(
						View.INVISIBLE);
			}

			// The texts are read here and passed into the listeners, which keep their own copies.
			final String notDeleteSelfText = activity.getResources().getString(R.string.not_delete_myself);
			final String removingText = activity.getResources().getString(R.string.Are_removed);
			final String deleteFailedText = activity.getResources().getString(R.string.Delete_failed);
			final String confirmText = activity.getResources().getString(R.string.confirm_the_members);
			button.setOnClickListener(new RemoveMemberClickListener(GroupMemberAdapter.this, username,notDeleteSelfText,removingText,deleteFailedText));
			button.setOnLongClickListener(new MemberLongClickListener(GroupMemberAdapter.this, username,confirmText));
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// The two extra slots are the add and delete cells; an empty member list still yields 2.
		return super.getCount() + 2;
	}

	/**
	 * Scans userList in order and returns the first user whose HXID equals the name, or null if
	 * none matches. name must not be null, because equals is called on it.
	 */
	private User findUser(String name) {
		for (User u : BaseApplication.userList) {
			if (name.equals(u.getHXID())) {
				return u;
			}
		}
		return null;
	}

}
