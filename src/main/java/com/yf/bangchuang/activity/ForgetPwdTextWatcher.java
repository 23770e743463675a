/*
 * Keeps the forgot-password buttons in step with the input. On each text change, the code button
 * is enabled only for an 11-character phone number. The submit button is enabled only when the
 * phone, code and password fields are all non-empty.
 */
package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ForgetPwdTextWatcher implements TextWatcher {
    final ForgetPwdActivity activity;

    ForgetPwdTextWatcher(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Only the length is checked, not the digits, so any 11 characters enable and restyle the
        // code button.
        if (activity.phoneInput.getText().toString().length() == 11) {
            activity.codeButton.setClickable(true);
            activity.updateButtonStyle(true, activity.codeButton);
        } else {
            activity.codeButton.setClickable(false);
            activity.updateButtonStyle(false, activity.codeButton);
        }

        if (!activity.phoneInput.getText().toString().equals("")
                && !activity.codeInput.getText().toString().equals("")
                && !activity.passwordInput.getText().toString().equals("")) {
            activity.submitButton.setClickable(true);
            activity.updateSubmitButton(true);
        } else {
            activity.submitButton.setClickable(false);
            activity.updateSubmitButton(false);
        }
        // Sets clickability again after the style update with the same 11-character rule; an empty
        // field leaves the button unclickable.
        if (activity.phoneInput.getText().toString().equals("")) {
            activity.codeButton.setClickable(false);
        } else {
            activity.codeButton.setClickable(activity.phoneInput.getText().toString().length() == 11);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
