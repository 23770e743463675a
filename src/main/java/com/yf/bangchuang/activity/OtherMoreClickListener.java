/*
 * Click listener holding an OtherMoreActivity; its onClick is empty, so clicks it handles do
 * nothing.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class OtherMoreClickListener implements View.OnClickListener {
	final OtherMoreActivity activity;

	OtherMoreClickListener(OtherMoreActivity otherMoreActivity) {
		super();
		activity = otherMoreActivity;
	}

	public void onClick(View view) {
	}
}
