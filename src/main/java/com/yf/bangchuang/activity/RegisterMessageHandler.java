/*
 * Handler that copies the activity's smsCode into the code field for every incoming message,
 * whatever its what code.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 处理验证码的handler
 */
class RegisterMessageHandler extends Handler {
    final RegisterSActivity registerSActivity;

    RegisterMessageHandler(RegisterSActivity registerSActivity) {
        this.registerSActivity = registerSActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        registerSActivity.codeEdit.setText(registerSActivity.smsCode);
    }
}
