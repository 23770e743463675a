/*
 * Opens OtherUserInfoActivity for the author of the tapped answer and passes the row's uid as the
 * "userid" extra. The position is fixed when CollegeAnswerAdapter binds the row, and the adapter's
 * context must be a CollegeKnowInfoActivity.
 */
package com.yf.bangchuang.adapter;

import android.content.Intent;
import android.view.View;

import com.yf.bangchuang.activity.CollegeKnowInfoActivity;
import com.yf.bangchuang.activity.OtherUserInfoActivity;

class AnswerUserClickListener implements View.OnClickListener {
	private int position;
	final CollegeAnswerAdapter adapter;
	AnswerUserClickListener(CollegeAnswerAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;		
	}	
	@Override
	public void onClick(View v) {
		((CollegeKnowInfoActivity)adapter.context).startActivity(new Intent(adapter.context, OtherUserInfoActivity.class).putExtra("userid", adapter.answerList.get(position).getUid()));
	}
}
