/*
 * Click handler shared by several LoginActivity views and dispatched on view id. The eye icon
 * toggles whether the password is shown; two links open the register or forgot-password screen and
 * close login; any other view just closes the activity.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;

import com.yf.bangchuang.R;

/**
 * 登陆点击事件
 */
class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;
	LoginClickListener (LoginActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgview) {

			// Flips passwordVisible; the following branch applies the matching input type and eye
			// icon.
			if (!activity.passwordVisible) {
				activity.passwordVisible = true;
			} else {
				activity.passwordVisible = false;
			}
			if (activity.passwordVisible) {
				activity.passwordEdit
						.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				activity.passwordToggle
						.setBackgroundResource(R.drawable.btn_eye_p);

			} else {
				activity.passwordEdit
						.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				activity.passwordToggle
						.setBackgroundResource(R.drawable.btn_eye_n);
			}
			// Puts the cursor back at the end of the password after the input type changes.
			CharSequence text = activity.passwordEdit.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		} else if (v.getId() == R.id.txtothers){
			activity.startActivity(new Intent(
					activity, RegisterFActivity.class));
			activity.finish();
		}
		else if (v.getId()==R.id.txtforgetpwd){
			activity.startActivity(new Intent(
					activity, ForgetPwdActivity.class));
			activity.finish();
		}
        
		else {
			
			// Any view without its own branch finishes the activity.
			activity.finish();
		}

	}
}
