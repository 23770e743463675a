/*
 * Handles what=1 messages, such as those BitmapSaveTask sends, by refreshing the activity's image
 * adapter; other codes do nothing.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

class PhotoGridHandler extends Handler{
	final ShareGridAdapter gridHolder;
	PhotoGridHandler(ShareGridAdapter holder){
		gridHolder = holder;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			gridHolder.activity.imageAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
