/*
 * Keeps the login button clickable and styled as active only while both the user name and password
 * fields hold text, re-checking both whenever the watched text changes.
 */
package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LoginTextWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A lone space counts as text; only an exactly empty field disables the button.
        if(activity.usernameEdit.getText().toString().equals("") || activity.passwordEdit.getText().toString().equals("")){
        	activity.loginButton.setClickable(false);
        	activity.setLoginButtonStyle(false);
        }else{
        	activity.loginButton.setClickable(true);
        	activity.setLoginButtonStyle(true);
        }
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
	}
}
