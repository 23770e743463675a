/*
 * Feeds an expandable contact list: the constructor adds every username to an AssortPinyinList,
 * then sorts its keys and each key's value list with a PinyinComparator, and the getters index
 * that grouping by group and child position. Each group row shows getFirstChar of its group's
 * first name. Each child row shows the name plus an avatar, found by scanning the user list for a
 * matching username. The grouping is built only once, so later changes to the users list affect
 * avatar lookup but not which names appear.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.utils.PinyinComparator;
import com.yf.bangchuang.view.AssortPinyinList;
import com.yf.bangchuang.view.RoundImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatContactsAdapter extends BaseExpandableListAdapter {

	/**
	 * A null list becomes an empty one, giving zero groups. Avatars show ic_photo_sec while
	 * loading, for an empty URI and on failure, and loaded images are cached in memory and on
	 * disk.
	 */
	public ChatContactsAdapter(Context context, List<User> users) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.users = users;
		if (users == null) {
			this.users = new ArrayList<User>();
		}
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_photo_sec).cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.ic_photo_sec).cacheOnDisk(true)
				.showImageOnFail(R.drawable.ic_photo_sec)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
		System.currentTimeMillis();
		// Field initializers run before this body, so assortList and pinyinComparator already
		// exist here.
		sortContacts();
	}

	private void sortContacts() {
		for (User user : users) {
			assortList.getHashList().add(user.getUsername());
		}
		assortList.getHashList().sortKeyComparator(pinyinComparator);
		int count = assortList.getHashList().size();
		for (int i = 0; i < count; i++) {
			Collections.sort(assortList.getHashList().getValueListIndex(i),
					pinyinComparator);
		}
	}

	private AssortPinyinList assortList = new AssortPinyinList();

	private PinyinComparator pinyinComparator = new PinyinComparator();

	// 上下文对象
	private Context context;

	// 填充数据的list
	private List<User> users;
	// 提供从指定XML填充View
	private LayoutInflater inflater;
	
	private DisplayImageOptions options;

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return assortList.getHashList().getValueIndex(groupPosition,
				childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ContactViewHolder holder = null;
		if (convertView == null) { // convertView如果为null则表示第一次显示该Item
			convertView = inflater.inflate(R.layout.adapter_chatcontacts, null);
			holder = new ContactViewHolder(this);
			holder.avatar = (RoundImageView) convertView
					.findViewById(R.id.imgavater);
			holder.title = (TextView) convertView
					.findViewById(R.id.txttitle);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		holder.title.setText(assortList.getHashList()
				.getValueIndex(groupPosition, childPosition));
		// The value is "avatar#gender". Limit -1 keeps empty pieces, so "#1" splits to ["", "1"]
		// and "#" splits to ["", ""].
		String avatarGender = getAvatarGender(assortList.getHashList()
				.getValueIndex(groupPosition, childPosition));
		String[] avatarParts = avatarGender.split("#", -1);
		// An empty avatar uses a drawable: gender "1" picks the man icon and anything else picks
		// the woman icon. Cancelling first stops a load still pending on this recycled view from
		// replacing the drawable.
		if ("".equals(avatarParts[0])) {
			ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
			if ("1".equals(avatarParts[1])) {
				holder.avatar
						.setImageResource(R.drawable.ic_photo_man);
			} else {
				holder.avatar
						.setImageResource(R.drawable.ic_photo_woman);
			}
		} else {
			ImageLoader.getInstance().displayImage(avatarParts[0],
					holder.avatar, options);
		}
		return convertView;
	}

	/**
	 * The first user whose username equals key wins, so duplicate usernames share that user's
	 * avatar and gender. No match returns "".
	 */
	private String getAvatarGender(String key) {
		String result = "";
		for (User user : users) {
			if (key.equals(user.getUsername())) {
				result = user.getAvater() + "#" + user.getGender();
				break;
			}
		}
		return result;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return assortList.getHashList().getValueListIndex(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return assortList.getHashList().getValueListIndex(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return assortList.getHashList().size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_group_item, null);
			convertView.setClickable(true);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		// The header comes from the group's first child, so each group must hold at least one
		// name.
		name.setText(assortList.getFirstChar(assortList.getHashList()
				.getValueIndex(groupPosition, 0)));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Returns the adapter's own grouping, not a copy.
	 */
	public AssortPinyinList getAssort() {
		return assortList;
	}
}
