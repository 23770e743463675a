/*
 * On any message, copies the code stored in activity.smsCode into the code field, running on the
 * thread of the handler's looper.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

class ForgetPwdHandler extends Handler {
    final ForgetPwdActivity activity;

    ForgetPwdHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.codeInput.setText(activity.smsCode);
    }
}
