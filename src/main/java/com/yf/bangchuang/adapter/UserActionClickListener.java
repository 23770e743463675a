/*
 * Click handler for a user row in AttentionAdapter. It builds a Message with what 6 and obj set to
 * the clicked user's UID. It sends it to a handler on the hosting activity, chosen by the
 * adapter's mode. Modes 1 and 5 go to AttentionActivity, 2 to ShakeActivity and 3 to
 * NearbyActivity. Mode 4 goes to CollegeMyKnowListActivity's handler or else GoddessListActivity's
 * uiHandler, and any other mode sends nothing.
 */
package com.yf.bangchuang.adapter;

import android.os.Message;
import android.view.View;

import com.yf.bangchuang.activity.AttentionActivity;
import com.yf.bangchuang.activity.CollegeMyKnowListActivity;
import com.yf.bangchuang.activity.GoddessListActivity;
import com.yf.bangchuang.activity.NearbyActivity;
import com.yf.bangchuang.activity.ShakeActivity;

class UserActionClickListener implements View.OnClickListener {
    private int position;
    
    final AttentionAdapter owner;
    UserActionClickListener(AttentionAdapter adapter,int position) {
    	owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A fresh Message is built on every click, because a Message already in a queue cannot be
        // sent again.
        Message msg = new Message();
        msg.what = 6;
        msg.obj = owner.users.get(position).getUID();
        // Each mode needs the context to be that activity type; a mismatch makes the cast throw
        // ClassCastException.
        if (owner.mode==1) {
           ((AttentionActivity) owner.context).handler.sendMessage(msg);
		}
       if (owner.mode==2) {
    	   ((ShakeActivity) owner.context).handler.sendMessage(msg);
	    }
       if (owner.mode==3) {
    	    ((NearbyActivity) owner.context).handler.sendMessage(msg);
	    }
       if (owner.mode==4) {
    	   if (owner.context instanceof CollegeMyKnowListActivity) ((CollegeMyKnowListActivity) owner.context).handler.sendMessage(msg);
    	   else ((GoddessListActivity) owner.context).uiHandler.sendMessage(msg);
    	}
       if (owner.mode==5) {
    	   ((AttentionActivity) owner.context).handler.sendMessage(msg);
    	}
    }
}
