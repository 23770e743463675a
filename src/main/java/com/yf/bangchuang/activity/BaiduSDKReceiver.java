/*
 * Turns the two Baidu SDK error broadcasts registered by BaiduMapActivity into short toasts.
 * "permission check error" shows the please_check string, "network error" shows Network_error, and
 * other actions are ignored.
 */
package com.yf.bangchuang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.yf.bangchuang.R;

public class BaiduSDKReceiver extends BroadcastReceiver {

	final BaiduMapActivity activity;

	public BaiduSDKReceiver(BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String networkErrorText = activity.getResources().getString(R.string.Network_error);
		if (action.equals("permission check error")) {
			Toast.makeText(BaiduMapActivity.instance, activity.getResources().getString(R.string.please_check), Toast.LENGTH_SHORT).show();
		} else if (action.equals("network error")) {
			Toast.makeText(BaiduMapActivity.instance, networkErrorText, Toast.LENGTH_SHORT).show();
		}
	}
}
