/*
 * Keeps ChangePwdActivity's submit button clickable only while both the old and new password
 * fields hold text. It re-checks both fields on every change to any field it is attached to.
 */
package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PwdTextWatcher implements TextWatcher {
	final ChangePwdActivity activity;

	PwdTextWatcher(ChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Only the empty string counts as empty, so a single space is enough to enable submit.
		if (!this.activity.oldPwdEdit.getText().toString().equals("") && !this.activity.newPwdEdit.getText().toString().equals("")) {
			this.activity.submitButton.setClickable(true);
			this.activity.updateSubmitStyle(true);
		} else {
			this.activity.submitButton.setClickable(false);
			this.activity.updateSubmitStyle(false);
		}
	}
}
