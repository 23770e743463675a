/*
 * Binds a list of chat groups to rows that show each group's name and member count. Each row looks
 * the group up again in EMGroupManager by its id, so the text reflects the manager's copy rather
 * than the object held in the list. Row views are cached in a GroupViewHolder stored as the row's
 * tag.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.yf.bangchuang.R;

import java.util.List;

/**
 * 群组列表适配器
 */
public class GroupAdapter extends ArrayAdapter<EMGroup> {

	private LayoutInflater inflater;

	private String newGroupText;

	/**公开群*/
	private String addPublicGroupText;

	/**
	 * The layout id res goes to ArrayAdapter; getView inflates groupchat_item itself and does not
	 * use it.
	 */
	public GroupAdapter(Context context, int res, List<EMGroup> groups) {
		super(context, res, groups);
		inflater = LayoutInflater.from(context);
		//新建群组
		newGroupText = "新建群组";
		//添加公开群
		addPublicGroupText = "添加公开群";
	}

	@Override
	public int getCount() {
		return super.getCount() ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		// A new row gets its views looked up once and stored in the tag; a recycled row reuses
		// that holder.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.groupchat_item, null);
			holder = new GroupViewHolder(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.imgavater);
			holder.titleView = (TextView) convertView.findViewById(R.id.txttitle);
			holder.countView = (TextView) convertView.findViewById(R.id.txtnumb);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		EMGroup group = this.getItem(position);

		// The list item is used only for its id; the displayed fields come from the manager's copy
		// of the group.
		group = EMGroupManager.getInstance().getGroup(group.getId());
		
		holder.titleView.setText(group.getGroupName());
		
		// For example, 12 affiliations gives "( 12人 )".
		holder.countView.setText("( " + group.getAffiliationsCount() + "人" +" )");
		
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// This must stay above the largest value that getItemViewType returns, which is 3.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0, 1 and 2 each get their own type, and every later position shares type 3.
		// For example, position 7 gives 3.
		return position == 0 ? 0 : (position == 1 ? 1 : (position == 2 ? 2 : 3));
	}
}
