/*
 * Turns a tap on a child row of an expandable list into a what=2 message for the activity's
 * handler carrying a city id, then closes the activity's popup if one is open.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.yf.bangchuang.R;

class AttentionChildClickListener implements ExpandableListView.OnChildClickListener {
	final AttentionActivity activity;
	AttentionChildClickListener (AttentionActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		TextView textView = (TextView) v.findViewById(R.id.group_textView);
		
		Message message = new Message();
		message.what = 2;
		// The row labelled "全部" maps to id 0; any other label is resolved to an id by
		// activity.getCityId.
		if("全部".equals(textView.getText().toString())){
			message.arg1=0;
		}else{
			message.arg1 = activity.getCityId(textView.getText().toString());
		}
		activity.handler.sendMessage(message);
		if(activity.popupWindow != null)
			activity.popupWindow.dismiss();
		// Returning false tells the list the click was not consumed.
		return false;
	}
}
