package com.yf.bangchuang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.yf.bangchuang.R;

/**
 * Shows a toast for the two SDK error actions that BaiduMapActivity registers; any other action is
 * ignored.
 */
public class BaiduSDKReceiver extends BroadcastReceiver {

	final BaiduMapActivity activity;

	public BaiduSDKReceiver(BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		// Loaded on every broadcast, even when the action is not the network error.
		String st3 = activity.getResources().getString(R.string.Network_error);
		if (s.equals("permission check error")) {
			Toast.makeText(BaiduMapActivity.instance, activity.getResources().getString(R.string.please_check), Toast.LENGTH_SHORT).show();
		} else if (s.equals("network error")) {
			Toast.makeText(BaiduMapActivity.instance, st3, Toast.LENGTH_SHORT).show();
		}
	}
}
