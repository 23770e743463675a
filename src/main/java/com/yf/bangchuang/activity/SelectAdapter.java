/*
 * List adapter over LifeShartNewActivity.categories. Each row shows one category and is drawn
 * orange when it equals activity.category; SelectItemClickListener sets that field before
 * notifying activity.tagAdapter.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yf.bangchuang.R;

public class SelectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	final LifeShartNewActivity activity;

	public SelectAdapter(LifeShartNewActivity activity,Context context) {
		this.activity=activity;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// categories is read on each call, so it must be set before the list is shown.
		return activity.categories.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.categories[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		if (inflater != null) {
			// Inflates a new row every time instead of reusing convertView, so each row starts
			// with its default color.
			itemView = inflater.inflate(R.layout.simple_item, null);
			TextView tag = (TextView) itemView.findViewById(R.id.text1);
			String category=activity.categories[position];
			tag.setText(category);
	        // activity.category must be non-null, as equals is called on it.
	        if(activity.category.equals(category)){
	        	tag.setTextColor(activity.getResources().getColor(R.color.cusorange));
	        }
		}
		return itemView;
	}


}
