package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.BaseApplication;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityChoiceActivity activity;

	CityItemClickListener(CityChoiceActivity cityChoiceActivity) {
		activity = cityChoiceActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The position indexes BaseApplication.nameList directly, so the list must show that list
		// in the same order. The chosen city is also appended to pickedCities.
		intent.putExtra("city", BaseApplication.nameList.get(position));
		BaseApplication.pickedCities.add(BaseApplication.nameList
				.get(position));
		// This uses the same result code 1 and handler message 3 as the expandable list's child
		// click.
		activity.setResult(1, intent);
		Message message = new Message();
		message.what = 3;
		message.obj = "y";
		activity.appHandler.sendMessage(message);
		activity.finish();
	}
}
