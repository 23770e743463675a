package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Both messages carry "first#second" text and differ only in what runs afterwards.
 */
class KnowInfoHandler extends Handler
{

    final CollegeKnowInfoActivity activity;

    KnowInfoHandler(CollegeKnowInfoActivity collegeknowinfoactivity)
    {
        activity = collegeknowinfoactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        // What 1 reloads the answers, and what 2 opens the delete dialog.
        case 1:
            // Both fields must be present, or indexing throws. For example, "5#2" gives likeCount
            // "5" and followState "2".
            activity.menuItems = message.obj.toString().split("#");
            activity.likeCount = activity.menuItems[0];
            activity.followState = activity.menuItems[1];
            activity.loadAnswers();
            break;

        case 2:
            activity.menuItems = message.obj.toString().split("#");
            activity.likeCount = activity.menuItems[0];
            activity.followState = activity.menuItems[1];
            activity.showDeleteDialog();
            break;

        default:
            break;
        }
    }
}
