/*
 * For each PDU in the "pdus" extra, builds the SMS and passes its body to activity.extractCode. A
 * non-empty result is stored in smsCode and announced to smsHandler as message 1.
 */
package com.yf.bangchuang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

// Takes the verification code out of incoming SMS messages and hands it to the activity
class RegisterSmsCodeReceiver extends BroadcastReceiver
{
  final RegisterSActivity activity;
  
  RegisterSmsCodeReceiver(RegisterSActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  public void onReceive(Context context, Intent intent)
  {
    Object[] pdus = (Object[])intent.getExtras().get("pdus");
    int count = pdus.length;
    for (int j = 0; j < count; j++)
    {
      SmsMessage smsMessage = SmsMessage.createFromPdu((byte[])pdus[j]);
      String messageBody = smsMessage.getMessageBody();
      Log.d("logo", "message     received");
      String address = smsMessage.getOriginatingAddress();
      Log.d("logo", "from     " + address);
      // Messages without a sender address are skipped. Each PDU is checked on its own, so a later
      // code overwrites an earlier one.
      if (!TextUtils.isEmpty(address))
      {
        String code = this.activity.extractCode(messageBody);
        if (!TextUtils.isEmpty(code))
        {
          this.activity.smsCode = code;
          this.activity.smsHandler.sendEmptyMessage(1);
        }
      }
    }
  }
}
