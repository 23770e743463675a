package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final CollegeActivity activity;
	UserItemClickListener(CollegeActivity activity)
    {
		this.activity = activity; 
        
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the clicked position and indexes huoKnows, so that list must match what grilGrid
		// shows.
		activity.startActivity(new Intent(activity, OtherUserInfoActivity.class).
    			putExtra("userid", activity.huoKnows.get(position).getUid()).putExtra("type", "2"));
	}  
	
}
