/*
 * Counts down the verification-code button on ChangeModifyActivity. Every tick keeps the button
 * unclickable and shows the whole seconds left; the finish restores the label and re-enables the
 * phone field and the button.
 */
package com.yf.bangchuang.activity;

import android.os.CountDownTimer;

class CaptchaCountDownTimer extends CountDownTimer {
	final ChangeModifyActivity activity;

	public CaptchaCountDownTimer(ChangeModifyActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.getCodeButton.setText(" 获取验证码 ");
		this.activity.phoneEdit.setEnabled(true);
		this.activity.getCodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		this.activity.getCodeButton.setClickable(false);
		// Integer division truncates, so 59,500 ms left shows 59.
		this.activity.getCodeButton.setText("    "
				+ millisUntilFinished / 1000L + "秒"
				+ "    ");
	}
}
