/*
 * Lets a tap anywhere on a contact row toggle its checkbox. The toggle fires the
 * CheckChangeListener set in getView, so the tick is recorded in the adapter's checked array just
 * as a direct tap on the box would be.
 */
package com.yf.bangchuang.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.yf.bangchuang.R;

class ItemToggleClickListener implements AdapterView.OnItemClickListener {
	ItemToggleClickListener(ContactsGroupActivity contactsGroupActivity) {
		activity = contactsGroupActivity;
	}

	final ContactsGroupActivity activity;

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
		checkBox.toggle();
	}
}
