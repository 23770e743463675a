/*
 * Runs list-screen actions on the handler's thread. What 0 resets the industry indicator. What 3
 * switches the industry filter and restarts the list.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

import com.yf.bangchuang.BaseApplication;

class KnowListHandler extends Handler
{

    final CollegeKnowListActivity activity;

    KnowListHandler(CollegeKnowListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 0:
            activity.resetIndustryIndicator();
            break;

        case 3:
            // arg1 == 0 selects all industries, otherwise the industry at arg1 - 1
            if (message.arg1 == 0)
            {
                activity.currentIndustryId = "0";
            } else
            {
                // The industry at index arg1 - 1 is used, so arg1 2 picks element 1 of
                // BaseApplication.industryModels.
                activity.currentIndustryId = BaseApplication.industryModels.get(message.arg1 - 1).getIndustryid();
            }
            // Cursor "0" and page 0 make the next KnowListTask run treat the load as a first page
            // and build a new adapter.
            activity.lastItemId = "0";
            activity.pageIndex = 0;
            activity.items.clear();
            activity.loadList();
            break;

        default:
            break;
        }
    }
}
