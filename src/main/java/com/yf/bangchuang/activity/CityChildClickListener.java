/*
 * Returns the tapped city from the expandable city list to the caller with result code 1, and adds
 * it to pickedCities. It then posts message 3 with "y" to the app handler and closes the screen.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

class CityChildClickListener implements ExpandableListView.OnChildClickListener {
	final CityChoiceActivity activity;

	CityChildClickListener(CityChoiceActivity cityChoiceActivity) {
		activity = cityChoiceActivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		// The city name is read from the tapped row's text view, not from adapter data.
		TextView cityView = ((TextView) view.findViewById(R.id.group_textView));
		Intent intent = new Intent();
		// The "#" marks are stripped first, so the result and pickedCities both get the same plain
		// city name.
		intent.putExtra("city", cityView.getText().toString().replace("#", ""));
		BaseApplication.pickedCities.add(cityView.getText().toString().replace("#", ""));
		activity.setResult(1, intent);
		Message message = new Message();
		message.what = 3;
		message.obj = "y";
		activity.appHandler.sendMessage(message);
		activity.finish();
		// Returning false reports the click as not consumed, but the screen has already been told
		// to finish.
		return false;
	}
}
