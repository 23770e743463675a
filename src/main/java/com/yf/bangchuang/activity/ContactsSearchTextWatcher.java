/*
 * Shows the search clear button while the search box holds any text and hides it when the box is
 * empty; only onTextChanged does any work.
 */
package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ContactsSearchTextWatcher implements TextWatcher {

	final ContactsActivity activity;

	ContactsSearchTextWatcher(ContactsActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			this.activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the button's space in the layout, so nothing shifts as it toggles.
			this.activity.clearButton.setVisibility(View.INVISIBLE);
		}
	}
}
