/*
 * Handles a tap on a user avatar by posting a message with what set to 3 and the tapped user's UID
 * to the GrilActivity's uiHandler.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;

import com.yf.bangchuang.activity.GrilActivity;

/** 请求详情 */
class GoddessClickListener implements View.OnClickListener {
	final GrilGoddessAdapter adapter;
	private int position;

	GoddessClickListener(GrilGoddessAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 3;
		msg.obj = adapter.users.get(position).getUID();
		((GrilActivity) adapter.baseContext).uiHandler.sendMessage(msg);
	}
}
