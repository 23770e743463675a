package com.yf.bangchuang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ToastValueReceiver extends BroadcastReceiver {

	final ValueReceiverHost host;

	ToastValueReceiver(ValueReceiverHost host) {
		this.host = host;

	}

	/**
	 * Shows the "value" extra as a short toast, using host.owner.appContext as the context.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(host.owner.appContext, intent.getStringExtra("value"), Toast.LENGTH_SHORT).show();
	}
}
