/*
 * Handles DemandListActivity's UI messages by what code. Code 0 resets the industry arrow, 3
 * applies the industry picked in the popup and reloads the list from the start, and 6 opens
 * OtherUserInfoActivity for the user id carried in obj with type "2". Other codes are ignored.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.yf.bangchuang.BaseApplication;

/**
 * 需求列表页面消息传递处理器
 *
 */
class DemandListHandler extends Handler {
    final DemandListActivity activity;

    DemandListHandler(DemandListActivity demandlistactivity) {
        super();
        this.activity = demandlistactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.activity.resetIndustryArrow();
                break;
            case 3:
                // arg1 is the popup row. Row 0 means all industries ("0"), and row n picks
                // industryModels[n-1], so row 2 uses the second model.
                if (message.arg1 == 0) {
                    this.activity.industryId = "0";
                } else {
                    this.activity.industryId= BaseApplication.industryModels.get(message.arg1 - 1).getIndustryid();
                }
                // minId is the paging cursor sent as minid, so resetting it with page and the
                // list starts again from the first page.
                this.activity.minId = "0";
                this.activity.page=0;
                this.activity.demands.clear();
                this.activity.loadDemands();
                break;
            case 6:
                this.activity.startActivity((new Intent(this.activity, OtherUserInfoActivity.class)).putExtra("userid", message.obj.toString()).putExtra("type", "2"));
                break;
        }
    }
}
