/*
 * Handles a tap on a comment by posting a message with what set to 6 and the commenter's uid.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;

import com.yf.bangchuang.activity.LifeActivity;
import com.yf.bangchuang.activity.LifeOtherActivity;

/** 请求详情 */
class LifeCommentClickListener implements View.OnClickListener {
	final LifeCommentAdapter adapter;
	private int position;

	LifeCommentClickListener(LifeCommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 6;
		msg.obj = adapter.comments.get(position).getUid();
		// Mode 1 sends to LifeActivity's handler and modes 2 and 3 to LifeOtherActivity's; any
		// other mode sends nothing.
		if (adapter.mode == 1) {
			((LifeActivity) adapter.context).handler.sendMessage(msg);
		}
		if (adapter.mode == 2 || adapter.mode == 3) {
			((LifeOtherActivity) adapter.context).handler.sendMessage(msg);
		}

	}
}
