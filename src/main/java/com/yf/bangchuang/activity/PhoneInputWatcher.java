/*
 * On each text change, enables and styles the activity's get-code and submit buttons from the
 * current phone and code fields. It reads the fields directly rather than the changed text, so it
 * gives the same result whichever field it watches.
 */
package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneInputWatcher implements TextWatcher {

		final ChangeModifyActivity activity;

		PhoneInputWatcher(ChangeModifyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The length must be exactly eleven characters: a ten-character number disables
			// get-code and an eleven-character one enables it.
			if (activity.phoneEdit.getText().toString()
					.length() == 11) {
				activity.getCodeButton.setClickable(true);
				activity.styleButton(true, activity.getCodeButton);
			} else {
				activity.getCodeButton.setClickable(false);
				activity.styleButton(false, activity.getCodeButton);
			}

			// Submit needs both fields non-empty, and their content is not otherwise checked.
			if (!activity.phoneEdit.getText().toString()
					.equals("")
					&& !activity.codeEdit.getText().toString()
							.equals("")) {
				activity.submitButton.setClickable(true);
				activity.styleButton(true, activity.submitButton);
			} else {
				activity.submitButton.setClickable(false);
				activity.styleButton(false, activity.submitButton);
			}
			// This runs last, so a non-empty phone number makes get-code clickable only when it has
			// exactly 11 characters.
			if (activity.phoneEdit.getText().toString()
					.equals("")) {
				activity.getCodeButton.setClickable(false);
			} else {
				activity.getCodeButton.setClickable(activity.phoneEdit.getText().toString()
						.length() == 11);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
