/*
 * Reports a popup's dismissal by sending a message with what 0 to the attention activity's
 * handler.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.widget.PopupWindow;

class AttentionDismissListener implements PopupWindow.OnDismissListener {
	final AttentionActivity activity;

	AttentionDismissListener(AttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		Message msg = new Message();
		msg.what = 0;
		activity.handler.sendMessage(msg);
	}
}
