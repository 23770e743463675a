/*
 * Backs the tag grid, with categoryNames as its items and the position as the item id. getView
 * inflates a fresh row on each call and ignores convertView, so a row never keeps the orange color
 * from an earlier category. Unselected rows keep the layout's default color.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yf.bangchuang.R;

/**
 * Lists every entry of categoryNames and colors those also in selectedTags orange, so the
 * selected tags stand out.
 */
public class TagAdapter extends BaseAdapter {

	final ZCKJActivity activity;
	private LayoutInflater mInflater;
	private Context mContext;

	public TagAdapter(ZCKJActivity activity, Context context) {
		super();
		this.activity = activity;
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		// The count follows categoryNames, not selectedTags, so every category is listed whether
		// it is selected or not.
		return activity.categoryNames.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.categoryNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View allLside = null;
		if (mInflater != null) {
			allLside = mInflater.inflate(R.layout.simple_item, null);
			TextView txt = (TextView) allLside.findViewById(R.id.text1);
			String categoryName = activity.categoryNames[position];
			txt.setText(categoryName);

			// Compares the name with every selected tag, so duplicate entries in selectedTags only
			// set the same color again.
			for (int i = 0; i < activity.selectedTags.size(); i++) {
				if (categoryName.equals(activity.selectedTags.get(i))) {
					txt.setTextColor(activity.getResources().getColor(R.color.cusorange));
				}
			}
		}
		return allLside;
	}

}
