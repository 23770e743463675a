/*
 * Turns a tap on a forward contact row into a selection. The user is looked up by the text of the
 * row's title view and passed to the activity's selectUser.
 */
package com.yf.bangchuang.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.model.User;

class ForwardChildClickListener implements ExpandableListView.OnChildClickListener {

	final ContactsForwardActivity activity;

	ForwardChildClickListener(ContactsForwardActivity activity) {
		this.activity = activity;
	}

	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		TextView titleView = (TextView) v.findViewById(R.id.txttitle);
		User user = this.activity.findUserByName(titleView.getText()
				.toString());
		this.activity.selectUser(user);
		// Returning false leaves the click unconsumed by this listener.
		return false;
	}
}
