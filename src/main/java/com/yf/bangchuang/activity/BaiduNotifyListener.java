/*
 * Subclasses the location SDK's notify listener and holds the map activity that created it;
 * onNotify receives a location and distance.
 */
package com.yf.bangchuang.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public class BaiduNotifyListener extends BDNotifyListener {

	final BaiduMapActivity baiduMapActivity;

	public BaiduNotifyListener(BaiduMapActivity baiduMapActivity) {
		super();
		this.baiduMapActivity = baiduMapActivity;
	}


	@Override
	 public void onNotify(BDLocation location, float distance){
	}

}
