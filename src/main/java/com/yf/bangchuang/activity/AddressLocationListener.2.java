package com.yf.bangchuang.activity;

import android.text.Selection;
import android.text.Spannable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Puts the located address into addressEdit and stops the location client after the first non-null
 * result.
 */
public class AddressLocationListener implements BDLocationListener {

		final ZCKJActivity activity;

		public AddressLocationListener(ZCKJActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			activity.hideLoading();
			if (bdLocation != null) {
				
				if(!"".equals(bdLocation.getAddrStr())){
					activity.addressEdit.setText(bdLocation.getAddrStr());
					CharSequence e = activity.addressEdit.getText();
					// Moves the cursor to the end of the inserted address.
					if (e instanceof Spannable) {
						Spannable spanText = (Spannable) e;
						Selection.setSelection(spanText, e.length());
					}
				}
				
				
				// Stops on any non-null location, even when the address is empty. A null location
				// leaves the client running.
				activity.locationClient.stop();
				
			} else {
				activity.showToast("无法定位");
			}
		}
		
		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}
		
	}
