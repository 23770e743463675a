package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class KnowItemClickListener implements AdapterView.OnItemClickListener {
    final CollegeActivity activity;
	    KnowItemClickListener(CollegeActivity collegeactivity)
    {
		this.activity = collegeactivity; 
        
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the clicked position into fangKnows, which must be the list held by starList's
		// adapter.
		activity.startActivity(new Intent(activity, CollegeKnowInfoActivity.class).putExtra("id", activity.fangKnows.get(arg2).getAskid()));
	}  
	
}
