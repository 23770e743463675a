/*
 * Handles a tap on a party picture by posting what 2 to the GrilActivity uiHandler, with catid and
 * the adapter's mode joined by "#", for example "12#2".
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;

import com.yf.bangchuang.activity.GrilActivity;

/** 打开详情 */
class PartyImageClickListener implements View.OnClickListener {
	final GrilPartyAdapter adapter;
	private int position;

	PartyImageClickListener(GrilPartyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = adapter.models.get(position).getCatid() + "#" + adapter.mode;
		((GrilActivity) adapter.baseContext).uiHandler.sendMessage(msg);
	}
}
