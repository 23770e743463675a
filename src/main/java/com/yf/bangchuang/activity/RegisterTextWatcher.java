/*
 * Recomputes the register screen's button states on every text change. The get-code button is
 * enabled only when the phone field holds exactly 11 characters. The submit button is enabled only
 * when both the phone and code fields are non-empty. Both fields are read directly instead of the
 * changed text s, so the outcome is the same whichever field triggered the change.
 */
package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 使按钮状态改变
 */
class RegisterTextWatcher implements TextWatcher {
    final RegisterSActivity registerSActivity;

    RegisterTextWatcher(RegisterSActivity registerSActivity) {
        this.registerSActivity = registerSActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (registerSActivity.phoneEdit.getText().toString().length() == 11) {
            registerSActivity.getCodeButton.setClickable(true);
            registerSActivity.setButtonState(true, registerSActivity.getCodeButton);
        } else {
            registerSActivity.getCodeButton.setClickable(false);
            registerSActivity.setButtonState(false, registerSActivity.getCodeButton);
        }

        // For example, phone "1380000" with an empty code leaves submit disabled, while any two
        // non-empty fields enable it, even when the phone is too short to request a code.
        if (!registerSActivity.phoneEdit.getText().toString().equals("") && !registerSActivity.codeEdit.getText().toString().equals("")) {
            registerSActivity.submitButton.setClickable(true);
            registerSActivity.setButtonState(true, registerSActivity.submitButton);
        } else {
            registerSActivity.submitButton.setClickable(false);
            registerSActivity.setButtonState(false, registerSActivity.submitButton);
        }
        // Runs last, so the code button's clickability follows whether the phone has exactly 11 characters.
        // This matches the 11-character check above.
        if (registerSActivity.phoneEdit.getText().toString().length() != 11) {
            registerSActivity.getCodeButton.setClickable(false);
        } else {
            registerSActivity.getCodeButton.setClickable(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
