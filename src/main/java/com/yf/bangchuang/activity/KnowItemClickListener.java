package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class KnowItemClickListener implements AdapterView.OnItemClickListener {
    final CollegeActivity activity;
	    KnowItemClickListener(CollegeActivity activity)
    {
		this.activity = activity; 
        
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the clicked position into fangKnows, which must be the list held by starList's
		// adapter.
		activity.startActivity(new Intent(activity, CollegeKnowInfoActivity.class).putExtra("id", activity.fangKnows.get(position).getAskid()));
	}  
	
}
