/*
 * Forwards a tap on a member's avatar to GroupDetailsActivity's handler as message 0, carrying
 * that member's name.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.view.View;

class AvatarClickListener implements View.OnClickListener{
	private GroupMemberAdapter adapterInstance;
	private int position;
	
	public AvatarClickListener(GroupMemberAdapter groupMemberAdapter, int position) {
		this.adapterInstance = groupMemberAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 0;
		// The position is fixed when the cell is bound, so it names whichever member was at that
		// index at bind time.
		msg.obj = adapterInstance.members.get(position);
    	((GroupDetailsActivity)adapterInstance.context).handler.sendMessage(msg);
	}
}
