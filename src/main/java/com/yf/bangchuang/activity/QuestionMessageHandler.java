/*
 * Handler that, for messages whose what is 12, puts the message object's string form into
 * QuestionActivity's static industryText view; any other code is ignored.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 设置行业文字的handler
 */
class QuestionMessageHandler extends Handler {
    final QuestionActivity questionActivity;

    QuestionMessageHandler(QuestionActivity questionActivity) {
        this.questionActivity = questionActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        case 12:
            QuestionActivity.industryText.setText(msg.obj.toString());
            break;
        default:
            break;

        }
        super.handleMessage(msg);

    }
}
