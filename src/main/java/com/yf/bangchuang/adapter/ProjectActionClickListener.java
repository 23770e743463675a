/*
 * Opens a follow-up screen for a trend item's status action, using the item's cxid as the "id"
 * extra. Adapter type 5 opens ProjectRegActivity and type 6 opens ZCKJActivity. Both cast the
 * context to MyProjectInfoActivity, and any other type does nothing.
 */
package com.yf.bangchuang.adapter;

import android.content.Intent;
import android.view.View;

import com.yf.bangchuang.activity.MyProjectInfoActivity;
import com.yf.bangchuang.activity.ProjectRegActivity;
import com.yf.bangchuang.activity.ZCKJActivity;

/**
 * @Description: | 状态点击事件
 */
class ProjectActionClickListener implements
		View.OnClickListener {
	/**
	 * This is the row index into adapter.messages, fixed when the listener is built.
	 */
	private int position;
	
	ProjectActionClickListener(UserTrendsAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	final UserTrendsAdapter adapter;
	
	@Override
	public void onClick(View v) {
		if(adapter.type == 5){
			((MyProjectInfoActivity)adapter.context).startActivity(new Intent(adapter.context, ProjectRegActivity.class).putExtra("id", adapter.messages.get(position).getCxid()));
		}
		
		if(adapter.type == 6){
			((MyProjectInfoActivity)adapter.context).startActivity(new Intent(adapter.context, ZCKJActivity.class).putExtra("id", adapter.messages.get(position).getCxid()));
		}
	}
}
