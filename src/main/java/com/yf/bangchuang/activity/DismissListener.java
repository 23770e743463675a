/*
 * When the popup window closes, posts message 0 to the activity's messageHandler, which
 * ListMessageHandler answers by resetting the industry button.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener {
	
	final ProjectScoreListActivity activity;
	
	DismissListener(ProjectScoreListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {

		Message msg = new Message();
		msg.what = 0;
		activity.messageHandler.sendMessage(msg);
	}
	
}
