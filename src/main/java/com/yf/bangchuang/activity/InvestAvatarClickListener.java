/*
 * Forwards an avatar tap in the investment record list to the detail activity's uiHandler as
 * message 0, carrying that row's uid.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.view.View;

class InvestAvatarClickListener implements View.OnClickListener {
	final InvestRecordAdapter adapter;
	
	private int position = 0;

	InvestAvatarClickListener(InvestRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 0;
		// position is fixed when the listener is built, so each bind creates a listener for its
		// own row.
		msg.obj = adapter.models.get(position).getUid();
		((ProjectAppraiseInfoActivity) adapter.context).uiHandler.sendMessage(msg);
	}
}
