/*
 * Clears the message fragment's search box on click, then hides the keyboard.
 */
package com.yf.bangchuang.fragment;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final MessageFragment messageFragment;

	ClearSearchClickListener(MessageFragment messageFragment) {
		super();
		this.messageFragment = messageFragment;
	}

	@Override
	public void onClick(View v) {
		// Clears the existing Editable in place rather than setting new text.
		this.messageFragment.searchEdit.getText().clear();
		this.messageFragment.hideKeyboard();
	}
}
