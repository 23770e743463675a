/*
 * Shows BaseApplication.nameList as a list of city names, one text row per entry. A row is tinted
 * with the cusorange color when its name equals the activity's localCity. The adapter reads the
 * shared list on every call, so changes to nameList appear on the next refresh.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

public class CityListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	final CityChoiceActivity activity;

	public CityListAdapter(CityChoiceActivity cityChoiceActivity, Context context) {
		super();
		activity = cityChoiceActivity;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return BaseApplication.nameList.size();
	}

	@Override
	public Object getItem(int position) {
		return BaseApplication.nameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row instead of reusing convertView, so a tint from an earlier
		// row can never carry over to a new city.
		View itemView = null;
		if (this.inflater != null) {
			itemView = this.inflater.inflate(R.layout.simple_item, null);
			TextView textView = ((TextView) itemView.findViewById(R.id.text1));
			String city = BaseApplication.nameList.get(position);
			textView.setText(city);
			// localCity must not be null here, because equals is called on it.
			if (activity.localCity.equals(city)) {
				textView.setTextColor(activity.getResources().getColor(R.color.cusorange));
			}
		}

		return itemView;
	}
}
