/*
 * Drives the ForgetPwdActivity code button as a countdown. Each tick shows the whole seconds left
 * and keeps the button unclickable. The finish restores the label, re-enables the phone field and
 * makes the button clickable again.
 */
package com.yf.bangchuang.activity;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
    final ForgetPwdActivity activity;

    public CodeCountDownTimer(ForgetPwdActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.codeButton.setText(" 获取验证码 ");
        activity.phoneInput.setEnabled(true);
        activity.codeButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.codeButton.setClickable(false);
        // Integer division drops the remainder, so 59,999 ms shows 59.
        activity.codeButton.setText("    " + millisUntilFinished / 1000 + "秒    ");
    }
}
