/*
 * Click handler for the accept control on an answer row. It posts message 1 carrying
 * "answerid#position" to the uiHandler of CollegeKnowInfoActivity, which must be the adapter's
 * context, or the cast throws.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;

import com.yf.bangchuang.activity.CollegeKnowInfoActivity;

class AnswerBestClickListener implements View.OnClickListener {
	private int position;
	final CollegeAnswerAdapter adapter;
	AnswerBestClickListener(CollegeAnswerAdapter adapter,int position) {		
		this.adapter = adapter;		
		this.position = position;		
	}	
	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = adapter.answerList.get(position).getAnswerid()+"#"+position;
		((CollegeKnowInfoActivity)adapter.context).uiHandler.sendMessage(msg);
	}
}
