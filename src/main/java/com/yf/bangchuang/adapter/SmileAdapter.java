/*
 * Binds each emoticon name to its drawable by looking the name up at run time, and shows a text
 * label only under the delete key.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.yf.bangchuang.R;

import java.util.List;

/**
 * The chat's emoticon grid: each item is the drawable name of an emoticon ("ee_1", ...), or
 * "delete_expression" for the delete key.
 */
public class SmileAdapter extends ArrayAdapter<String> {

	public SmileAdapter(Context context, List<String> names) {
		super(context, R.layout.row_expression, names);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_expression, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_expression);
		// getIdentifier returns 0 when no drawable has that name, and such an item then falls back
		// to the delete icon.
		int resId = getContext().getResources().getIdentifier(getItem(position), "drawable",
				getContext().getPackageName());
		image.setImageResource(resId != 0 ? resId : R.drawable.delete_expression);
		// Visibility is set both ways because a recycled cell may have shown the label before.
		convertView.findViewById(R.id.tv_expression).setVisibility(
				"delete_expression".equals(getItem(position)) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
