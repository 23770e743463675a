// Stand-in for the Baidu location SDK (not served): the base of a distance-reminder listener.
package com.baidu.location;

public class BDNotifyListener {

	public void onNotify(BDLocation location, float distance) {
	}
}
