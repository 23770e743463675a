/*
 * Stand-in for the Baidu location SDK (not served). The device's position fix comes from settings
 * (Java System properties) instead of GPS/network:
 *   bangchuang.location.lat   latitude  (default 39.9087)
 *   bangchuang.location.lon   longitude (default 116.3975)
 *   bangchuang.location.addr  address   (default 北京市东城区东长安街)
 *   bangchuang.location.city  city      (default 北京市)
 * A latitude or longitude that is empty or not a number means "no fix": listeners get null.
 * The values are reported as given, in the coordinate type that the option asks for.
 * start() and requestOfflineLocation() deliver one fix to the registered listeners on the main
 * looper; with a scan span of 1000 ms or more, fixes repeat at that span until stop().
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LocationClient {

	private static final int MSG_FIX = 1;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (!started) {
				return;
			}
			BDLocation location = readFix();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000 && !hasMessages(MSG_FIX)) {
				sendEmptyMessageDelayed(MSG_FIX, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		handler.removeMessages(MSG_FIX);
		handler.sendEmptyMessage(MSG_FIX);
	}

	public void stop() {
		started = false;
		handler.removeMessages(MSG_FIX);
	}

	/** Asks for a fix now, unless one is already on its way; ignored while stopped. */
	public void requestOfflineLocation() {
		if (started && !handler.hasMessages(MSG_FIX)) {
			handler.sendEmptyMessage(MSG_FIX);
		}
	}

	private static BDLocation readFix() {
		BDLocation location = new BDLocation();
		try {
			location.latitude = Double.parseDouble(System.getProperty("bangchuang.location.lat", "39.9087"));
			location.longitude = Double.parseDouble(System.getProperty("bangchuang.location.lon", "116.3975"));
		} catch (NumberFormatException e) {
			return null;
		}
		location.addrStr = System.getProperty("bangchuang.location.addr", "北京市东城区东长安街");
		location.city = System.getProperty("bangchuang.location.city", "北京市");
		return location;
	}
}
