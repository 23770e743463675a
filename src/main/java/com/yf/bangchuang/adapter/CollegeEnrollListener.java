/*
 * Enroll button handler. It rechecks notYetStarted at click time, and only while the start is
 * still ahead does it post message 1 with "catid#isenroll#position" to the CollegeActivity
 * handler. Once the start has passed, clicks do nothing.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;

import com.yf.bangchuang.activity.CollegeActivity;

class CollegeEnrollListener implements View.OnClickListener {
	private int position;
	final CollegeAdapter adapter;
	CollegeEnrollListener(CollegeAdapter adapter,int position) {		
		this.adapter = adapter;		
		this.position = position;		
	}	
	@Override
	public void onClick(View v) {
		Boolean enrollOpen = CollegeAdapter.notYetStarted(adapter.collegeList.get(position).getStartdate()+" 00:00:00");
		if(enrollOpen){
			Message msg = new Message();
			msg.what = 1;
			msg.obj = adapter.collegeList.get(position).getCatid()+"#"+adapter.collegeList.get(position).getIsenroll()+"#"+position;
			((CollegeActivity)adapter.baseContext).uiHandler.sendMessage(msg);
		}
	}
}
