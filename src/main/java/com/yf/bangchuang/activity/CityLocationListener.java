/*
 * Handles a Baidu location fix on the city picker. It hides the loading view, shows the located
 * city, stops the location client and returns the shown text with result code 1. A null fix only
 * shows a toast.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class CityLocationListener implements BDLocationListener {
	final CityChoiceActivity activity;

	public CityLocationListener(CityChoiceActivity cityChoiceActivity) {
		activity = cityChoiceActivity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		activity.hideLoading();
		if (location != null) {
			if (location.getCity() != null && !"".equals(location.getCity())) {
				// The last character of the city name is dropped, so a 3-character name keeps its
				// first 2.
				this.activity.cityText.setText(location.getCity().substring(0,
						location.getCity().length() - 1));
			}

			this.activity.locationClient.stop();
			Intent intent = new Intent();
			// When the city was null or empty, the text view keeps its earlier contents, and that
			// earlier text is what gets returned.
			intent.putExtra("city", this.activity.cityText.getText().toString());
			this.activity.setResult(1, intent);
			this.activity.finish();
		} else {
			this.activity.showToast("无法定位");
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
