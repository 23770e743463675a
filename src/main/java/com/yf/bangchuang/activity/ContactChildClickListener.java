/*
 * Opens a chat with the contact whose row was tapped, finding the user by the text of the row's
 * title view. A contact with a chat id goes straight to ChatActivity. For a contact without one,
 * its details are kept on the activity and account registration is started instead.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.model.User;

class ContactChildClickListener implements ExpandableListView.OnChildClickListener {

	final ContactsActivity activity;

	ContactChildClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		TextView titleView = (TextView) v.findViewById(R.id.txttitle);
		User user = this.activity.findUser(titleView.getText()
				.toString());
		// A title with no matching user does nothing.
		if (user != null) {
			Intent intent = new Intent(this.activity, ChatActivity.class);
			// Users without a chat account get one registered first
			if (("".equals(("" + user.getHXID()).trim()))
					|| ("null".equals(("" + user.getHXID()).trim()))) {
				// Concatenating with "" turns a null HXID into "null", so both a blank id and a
				// null id take this branch. The fields are stored on the activity because
				// registration runs later and reads them from there.
				this.activity.gender = user.getGender();
				this.activity.username = user.getUsername();
				this.activity.avatar = user.getAvater();
				this.activity.userId = user.getUID();
				this.activity.startHxRegistration();
			} else {
				intent.putExtra("chatType", 1);
				intent.putExtra("sex", user.getGender());
				intent.putExtra("username", user.getUsername());
				intent.putExtra("hxid", user.getHXID());
				intent.putExtra("avater", user.getAvater());
				this.activity.startActivity(intent);
			}
		}
		// Returning false leaves the click unconsumed, so the list's default child-click handling
		// still runs.
		return false;
	}
}
