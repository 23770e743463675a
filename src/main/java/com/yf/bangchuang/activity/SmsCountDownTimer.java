/*
 * Drives the get-code button during the resend wait: each tick keeps it unclickable and shows
 * whole seconds left, and onFinish restores its label, re-enables the phone field and makes the
 * button clickable again.
 */
package com.yf.bangchuang.activity;

import android.os.CountDownTimer;

class SmsCountDownTimer extends CountDownTimer
{
  final RegisterSActivity activity;
  
  public SmsCountDownTimer(RegisterSActivity activity, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }
  
  public void onFinish()
  {
    this.activity.getCodeButton.setText(" 获取验证码 ");
    this.activity.phoneEdit.setEnabled(true);
    this.activity.getCodeButton.setClickable(true);
  }
  
  public void onTick(long millisUntilFinished)
  {
    this.activity.getCodeButton.setClickable(false);
    // Integer division truncates, e.g. 59500 ms left shows 59.
    this.activity.getCodeButton.setText("    " + millisUntilFinished / 1000L + "秒    ");
  }
}
