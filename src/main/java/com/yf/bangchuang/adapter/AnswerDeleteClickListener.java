/*
 * Click handler for an answer row's delete control. It posts message 2 to the
 * CollegeKnowInfoActivity handler with "answerid#position#acceptstatus", so the receiver gets the
 * accept state along with the id. The adapter's context must be that activity.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;

import com.yf.bangchuang.activity.CollegeKnowInfoActivity;

class AnswerDeleteClickListener implements View.OnClickListener {
	private int position;
	final CollegeAnswerAdapter adapter;
	AnswerDeleteClickListener(CollegeAnswerAdapter adapter,int position) {		
		this.adapter = adapter;		
		this.position = position;		
	}	
	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = adapter.answerList.get(position).getAnswerid()+"#"+position+"#"+adapter.answerList.get(position).getAcceptstatus();
		((CollegeKnowInfoActivity)adapter.context).uiHandler.sendMessage(msg);
	}
}
