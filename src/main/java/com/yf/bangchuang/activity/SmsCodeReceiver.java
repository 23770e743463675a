/*
 * Listens for incoming SMS broadcasts while the password is being recovered. For each PDU that has
 * a sender address, it asks the activity to extract a code. When a code is found, it stores it in
 * activity.smsCode and sends message 1 to activity.smsHandler.
 */
package com.yf.bangchuang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

class SmsCodeReceiver extends BroadcastReceiver {
    final ForgetPwdActivity activity;

    SmsCodeReceiver(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // 通过Pdus可以获得接收到的所有短信消息
        Object[] objArray = (Object[]) bundle.get("pdus");
        // 遍历接收到的短信
        for (Object object : objArray) {
            // Each PDU is one raw message part, decoded here with the single-argument
            // createFromPdu.
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) object);
            String msg = sms.getMessageBody();
            Log.d("logo", "message     received");
            String from = sms.getOriginatingAddress();
            Log.d("logo", "from     " + from);
            // Messages with no sender address are skipped before any code extraction.
            if (!TextUtils.isEmpty(from)) {
                String code = activity.extractCode(msg);
                if (!TextUtils.isEmpty(code)) {
                    activity.smsCode = code;
                    // The code goes through a shared field rather than the message, so when
                    // several parts match in one broadcast the last code found is the one read.
                    activity.smsHandler.sendEmptyMessage(1);
                }
            }
        }
    }
}
