/*
 * Sends the tapped wish author's uid to WishActivity's handler, as a message with what set to 6.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;

import com.yf.bangchuang.activity.WishActivity;

/**
 * @Description: | Item的头像点击
 */
class WishAvatarClickListener implements View.OnClickListener{
    
	/**
	 * This is the wish's index in adapter.wishes, taken when getView bound the row.
	 */
	private int position;
	
	final WishAdapter adapter;
	
	WishAvatarClickListener(WishAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 6;
		// The context must be a WishActivity, or the cast below throws.
		msg.obj = adapter.wishes.get(position).getUid();
		((WishActivity)adapter.context).handler.sendMessage(msg);
	}
}
