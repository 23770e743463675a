/*
 * Receives Baidu location fixes and fills the address field of whichever of two screens built it,
 * OtherMoreActivity or ZCKJActivity. Each constructor sets one screen and leaves the other null,
 * and onReceiveLocation routes on which one is non-null. On a fix, the screen's loading indicator
 * is hidden, a non-empty address is written with the cursor at its end, and the screen's location
 * client is stopped so no further fixes arrive. A null fix shows a toast and leaves the client
 * running.
 */
package com.yf.bangchuang.activity;

import android.text.Selection;
import android.text.Spannable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class AddressLocationListener implements BDLocationListener
{
 final OtherMoreActivity activity;
  final ZCKJActivity zckjActivity;
  
  public AddressLocationListener(OtherMoreActivity moreActivity)
  {
    this.activity = moreActivity;
    this.zckjActivity = null;
  }
  
  public AddressLocationListener(ZCKJActivity activity) {
    this.activity = null;
    this.zckjActivity = activity;
  }
  
  public void onReceiveLocation(BDLocation bdLocation)
  {
    if (zckjActivity != null) {
      onReceiveLocationForSpace(bdLocation);
      return;
    }
	activity.hideLoading();
    if (bdLocation != null)
    {
    	// An empty address string leaves the field untouched, but the client is still stopped
    	// below.
    	if (!"".equals(bdLocation.getAddrStr())) {
    		activity.addressEdit.setText(bdLocation.getAddrStr());
    		CharSequence text = activity.addressEdit.getText();
    		// move the cursor to the end of the filled-in address
    		if (text instanceof Spannable) {
    			Spannable spanText = (Spannable) text;
    			Selection.setSelection(spanText, text.length());
    		}
    	}
    	activity.locationClient.stop();
    }
    else 
    	activity.showToast("无法定位");
  }
  
	/** For ZCKJActivity: the same, with its own loading indicator. */
		private void onReceiveLocationForSpace(BDLocation bdLocation) {
			ZCKJActivity activity = zckjActivity;
			activity.hideLoading();
			if (bdLocation != null) {
				
				if(!"".equals(bdLocation.getAddrStr())){
					activity.addressEdit.setText(bdLocation.getAddrStr());
					CharSequence e = activity.addressEdit.getText();
					if (e instanceof Spannable) {
						Spannable spanText = (Spannable) e;
						Selection.setSelection(spanText, e.length());
					}
				}
				
				
				activity.locationClient.stop();
				
			} else {
				activity.showToast("无法定位");
			}
		}

  public void onReceivePoi(BDLocation bdLocation)
  {
  }
}
