/*
 * Sends a like tap to WishActivity's handler, as a message with what set to 4. The message carries
 * the wish id and the row position.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;

import com.yf.bangchuang.activity.WishActivity;

/**
 * @Description: | Item的点赞点击
 */
class WishGoodClickListener implements View.OnClickListener{
    
	/**
	 * This is the row index, taken when getView bound the row.
	 */
	private int position;
	
	final WishAdapter adapter;
	
	WishGoodClickListener(WishAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 4;
		// The id and position are joined with "#", so id "12" at position 3 gives "12#3"; the
		// position lets the handler find the row to update.
		msg.obj = adapter.wishes.get(position).getID() + "#" + position ;
		((WishActivity)adapter.context).handler.sendMessage(msg);
	}
}
