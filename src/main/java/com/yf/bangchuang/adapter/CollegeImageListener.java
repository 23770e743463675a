/*
 * Image click handler that posts message 2 with "catid#mode" to the CollegeActivity handler, so
 * the receiver can tell event rows from book rows. The base context must be that activity.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;

import com.yf.bangchuang.activity.CollegeActivity;

class CollegeImageListener implements View.OnClickListener {
	private int position;
	final CollegeAdapter adapter;
	CollegeImageListener(CollegeAdapter adapter,int position) {		
		this.adapter = adapter;		
		this.position = position;		
	}	
	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = adapter.collegeList.get(position).getCatid()+"#"+adapter.mode;
		((CollegeActivity)adapter.baseContext).uiHandler.sendMessage(msg);
	}
}
