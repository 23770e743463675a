/*
 * Dispatches list actions from GoddessListActivity. Message what 5 toggles attention on a user, or
 * creates a chat account first when that user has no chat id. Message what 6 opens that user's
 * profile with type "2".
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.yf.bangchuang.BaseApplication;

class GoddessListHandler extends Handler {
    final GoddessListActivity activity;

    GoddessListHandler(GoddessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                // A user who is not logged in is sent to login and nothing else happens.
                if (BaseApplication.loginUserModel.getUID() == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    // msg.obj is a '#'-joined string read as uid, chat id, (index 2 not read),
                    // attention flag and list position; e.g. "12#abc#x#1#3" selects uid 12 at
                    // position 3.
                    String[] items = msg.obj.toString().split("#");
                    activity.selectedPosition = Integer.valueOf(items[4]);
                    activity.selectedIsAttention = items[3];
                    activity.selectedUid = items[0];
                    activity.selectedHxId = items[1].trim();

                    // When the chat id is empty or the literal "null", an account is created
                    // instead of toggling attention.
                    if (!"".equals(activity.selectedHxId) && !"null".equals(activity.selectedHxId)) {
                        activity.toggleAttention(items[0]);
                    } else {
                        activity.createHxAccount();
                    }
                }
                break;
            case 6:
                activity.startActivity(new Intent(activity, OtherUserInfoActivity.class).putExtra(
                        "userid", msg.obj.toString()).putExtra("type", "2"));
                break;
        }
    }
}
