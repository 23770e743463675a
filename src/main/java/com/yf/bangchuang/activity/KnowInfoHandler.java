package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Both messages carry "first#second" text and differ only in what runs afterwards.
 */
class KnowInfoHandler extends Handler
{

    final CollegeKnowInfoActivity activity;

    KnowInfoHandler(CollegeKnowInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        // What 1 accepts the answer, and what 2 opens the delete dialog.
        case 1:
            // Both fields must be present, or indexing throws. For example, "5#2" gives answerId
            // "5" and answerPosition "2".
            activity.messageParts = message.obj.toString().split("#");
            activity.answerId = activity.messageParts[0];
            activity.answerPosition = activity.messageParts[1];
            activity.acceptAnswer();
            break;

        case 2:
            activity.messageParts = message.obj.toString().split("#");
            activity.answerId = activity.messageParts[0];
            activity.answerPosition = activity.messageParts[1];
            activity.showDeleteDialog();
            break;

        default:
            break;
        }
    }
}
