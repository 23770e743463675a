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
                if (BaseApplication.loginUserModel.getUID() == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    String[] items = msg.obj.toString().split("#");
                    activity.pageCount = Integer.valueOf(items[4]);
                    activity.searchKey = items[3];
                    activity.keyword = items[0];
                    activity.extraText = items[1].trim();

                    if (!"".equals(activity.extraText) && !"null".equals(activity.extraText)) {
                        activity.loadUsers(items[0]);
                    } else {
                        activity.fetchInBackground();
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
