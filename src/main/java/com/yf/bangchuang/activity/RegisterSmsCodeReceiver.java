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
  
  RegisterSmsCodeReceiver(RegisterSActivity paramRegisterSActivity)
  {
    super();
    this.activity = paramRegisterSActivity;
  }
  
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    Object[] arrayOfObject = (Object[])paramIntent.getExtras().get("pdus");
    int count = arrayOfObject.length;
    for (int j = 0; j < count; j++)
    {
      SmsMessage localSmsMessage = SmsMessage.createFromPdu((byte[])arrayOfObject[j]);
      String messageBody = localSmsMessage.getMessageBody();
      Log.d("logo", "message     received");
      String address = localSmsMessage.getOriginatingAddress();
      Log.d("logo", "from     " + address);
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
