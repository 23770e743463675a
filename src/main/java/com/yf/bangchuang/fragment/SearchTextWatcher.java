/*
 * Handles each edit of the message search box by filtering conversations and toggling the clear
 * button.
 */
package com.yf.bangchuang.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.yf.bangchuang.BaseApplication;

class SearchTextWatcher implements TextWatcher {

	final MessageFragment messageFragment;

	SearchTextWatcher(MessageFragment messageFragment) {
		this.messageFragment = messageFragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filtering runs only when the login model holds a UID.
		if(BaseApplication.loginUserModel.getUID()!=null){
			// 搜索时过滤会话信息
			this.messageFragment.conversationAdapter.getFilter().filter(s);
		}
		if (s.length() > 0) {
			this.messageFragment.searchClearButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the button's space, so the layout does not shift as text comes and
			// goes.
			this.messageFragment.searchClearButton.setVisibility(View.INVISIBLE);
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
