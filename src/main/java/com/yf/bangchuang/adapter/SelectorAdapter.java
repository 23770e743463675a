/*
 * Presents a list of strings as an expandable list the same way the contact list does: the
 * constructor adds each name to an AssortPinyinList and sorts keys and each group's values with a
 * PinyinComparator, and the getters index that grouping. Group rows show getFirstChar of the
 * group's first name, and child rows show the name with every "#" removed. The grouping is built
 * only once, so later changes to the names list are not reflected.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.utils.PinyinComparator;
import com.yf.bangchuang.view.AssortPinyinList;

import java.util.ArrayList;
import java.util.Collections;

public class SelectorAdapter extends BaseExpandableListAdapter {

	public SelectorAdapter(Context context, ArrayList<String> names) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.names = names;
		if (names == null) {
			this.names = new ArrayList<String>();
		}
		// assortList and pinyinComparator are initialised before this body runs, since field
		// initializers execute ahead of the constructor body.
		sortNames();
	}

	/**
	 * A null list was already replaced by an empty one, so that case yields zero groups.
	 */
	private void sortNames() {
		for (String name : this.names) {
			assortList.getHashList().add(name);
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
	private ArrayList<String> names;
	// 提供从指定XML填充View
	private LayoutInflater inflater;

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

		SelectorViewHolder selectorViewHolder = null;
		if (convertView == null) { // convertView如果为null则表示第一次显示该Item
			convertView = inflater.inflate(R.layout.selector_item, null);
			selectorViewHolder = new SelectorViewHolder(this);
			selectorViewHolder.titleText = (TextView) convertView
					.findViewById(R.id.group_textView);
			
			convertView.setTag(selectorViewHolder);
		} else {
			selectorViewHolder = (SelectorViewHolder) convertView.getTag();
		}
		// Only the displayed text drops "#", while getChild still returns the stored string, so
		// "A#B" shows as "AB" but getChild returns "A#B".
		selectorViewHolder.titleText.setText(assortList.getHashList().getValueIndex(
				groupPosition, childPosition).replace("#", ""));
		return convertView;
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
		// The header is derived from the group's first child, so each group must hold at least one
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
