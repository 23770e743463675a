package com.yf.bangchuang.activity;

import android.os.CountDownTimer;

class SmsCountDownTimer extends CountDownTimer
{
  final RegisterSActivity activity;
  
  public SmsCountDownTimer(RegisterSActivity paramRegisterSActivity, long paramLong1, long paramLong2)
  {
    super(paramLong1, paramLong2);
    this.activity = paramRegisterSActivity;
  }
  
  public void onFinish()
  {
    this.activity.getCodeButton.setText(" 获取验证码 ");
    this.activity.phoneEdit.setEnabled(true);
    this.activity.getCodeButton.setClickable(true);
  }
  
  public void onTick(long paramLong)
  {
    this.activity.getCodeButton.setClickable(false);
    this.activity.getCodeButton.setText("    " + paramLong / 1000L + "秒    ");
  }
}
