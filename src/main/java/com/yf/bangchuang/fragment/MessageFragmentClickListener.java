/*
 * Click listener holding a MessageFragment; its onClick body is empty, so a click does nothing.
 */
package com.yf.bangchuang.fragment;

import android.view.View;

class MessageFragmentClickListener implements View.OnClickListener {
	final MessageFragment messageFragment;

	MessageFragmentClickListener(MessageFragment messageFragment) {
		this.messageFragment = messageFragment;
	}

	@Override
	public void onClick(View v) {
	}
}
