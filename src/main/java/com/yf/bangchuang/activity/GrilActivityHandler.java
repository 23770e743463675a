/*
 * Dispatches messages by what: code 1 enrolls the logged-in user in an activity and sends a
 * logged-out user to login instead, code 3 opens another user's profile, and code 2 opens an info
 * page. Other codes are ignored. The payload arrives in obj as a string, split on "#" where it
 * holds several values.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.yf.bangchuang.BaseApplication;

class GrilActivityHandler extends Handler
{
    final GrilActivity activity;
    
    GrilActivityHandler(final GrilActivity activity) {
        super();
        this.activity = activity;
    }
    
    public void handleMessage(final Message message) {
        switch (message.what) {
            default:
            	break;
            // With no logged-in UID the login screen opens and the message is dropped. It is not
            // kept for after login.
            case 1:
                if (BaseApplication.loginUserModel.getUID() == null) {
                	this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                    break;
                }
                else {
                    // obj is "activityId#enrollState#position"
                    final String[] split = message.obj.toString().split("#");
                    // Only enroll state "0" proceeds. enrollPartyId and enrollPartyIndex are later read
                    // by GrilEnrollTask as the activity id and the huoList index.
                    if ("0".equals(split[1])) {
                        // Both fields are set before enrollParty runs because the enroll step
                        // reads them. An obj with fewer than three parts throws
                        // ArrayIndexOutOfBoundsException on the way here.
                        this.activity.enrollPartyId = split[0];
                        this.activity.enrollPartyIndex = split[2];
                        this.activity.enrollParty();
                        break;
                    }
                    else {
                    	this.activity.showToast("你已经参加此活动！");
                        break;
                    }
                }
            case 3:
                // obj is the user id itself, passed unsplit, and "type" is fixed at "2".
                this.activity.startActivity(new Intent(this.activity, OtherUserInfoActivity.class).putExtra("userid", message.obj.toString()).putExtra("type", "2"));
                break;
            case 2:
                // obj is "id#type"; with no "#" parts[1] throws.
                final String[] parts = message.obj.toString().split("#");
                this.activity.startActivity(new Intent(this.activity, GrilInfoActivity.class).putExtra("id", parts[0]).putExtra("type", parts[1]));
                break;
        }
    }
}
