/*
 * Handles a tap on an enroll button by posting what 1 to the GrilActivity uiHandler, only while
 * the party has not begun.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;

import com.yf.bangchuang.activity.GrilActivity;

/** 请求报名 */
class PartyEnrollClickListener implements View.OnClickListener {
	final GrilPartyAdapter adapter;
	private int position;

	PartyEnrollClickListener(GrilPartyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(GrilPartyAdapter.notYetStarted(adapter.models.get(position).getBegtime())){
			Message msg = new Message();
			msg.what = 1;
			// The payload joins catid, isenroll and position with "#", for example "12#0#4".
			msg.obj = adapter.models.get(position).getCatid() + "#"
					+ adapter.models.get(position).getIsenroll() + "#" + position;
			((GrilActivity) adapter.baseContext).uiHandler.sendMessage(msg);
		}
		
	}
}
