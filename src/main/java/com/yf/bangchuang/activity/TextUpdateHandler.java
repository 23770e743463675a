/*
 * Sets the static city field of ZCKJActivity to the message object's text when message code 11
 * arrives, and ignores any other code.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

class TextUpdateHandler extends Handler {
		final ZCKJActivity activity;

		TextUpdateHandler(ZCKJActivity activity) {
			super();
			this.activity = activity;
		}
		
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case 11:
					
					ZCKJActivity.cityEdit.setText(msg.obj.toString());
					break;

				default:
					break;
			}
			super.handleMessage(msg);
		}
	}
