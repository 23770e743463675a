/*
 * Opens a group chat for the tapped row of the group list. It passes chatType 2 and the row's
 * group id, and starts the chat screen for a result with request code 0.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMGroup;

class ChoiceGroupItemClickListener implements AdapterView.OnItemClickListener {
	final ChoiceGroupActivity activity;

	ChoiceGroupItemClickListener(ChoiceGroupActivity choiceGroupActivity) {
		activity = choiceGroupActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("chatType", 2);
		// The position indexes the activity's adapter directly, so it must match the row order
		// that the list shows.
		EMGroup group = activity.adapter.getItem(position);
		intent.putExtra("groupId", group.getGroupId());
		activity.startActivityForResult(intent, 0);
	}
}
