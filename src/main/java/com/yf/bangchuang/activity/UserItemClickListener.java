package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final CollegeActivity activity;
	UserItemClickListener(CollegeActivity collegeactivity)
    {
		this.activity = collegeactivity; 
        
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the clicked position and indexes huoKnows, so that list must match what grilGrid
		// shows.
		activity.startActivity(new Intent(activity, OtherUserInfoActivity.class).
    			putExtra("userid", activity.huoKnows.get(arg2).getUid()).putExtra("type", "2"));
	}  
	
}
