/*
 * Handles messages for the list activity. Only code 6 acts: it opens another user's profile with
 * obj's string as the user id and "type" fixed at "2".
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class GrilListHandler extends Handler
{
    final GrilListActivity activity;
    
    GrilListHandler(final GrilListActivity activity) {
        super();
        this.activity = activity;
    }
    
    public void handleMessage(final Message message) {
        switch (message.what) {
            default:
            	break;
            case 6:
            	this.activity.startActivity(new Intent(this.activity, OtherUserInfoActivity.class).putExtra("userid", message.obj.toString()).putExtra("type", "2"));
                break;
        }
    }
}
