/*
 * Handles a long press on a member cell. It ignores the current user's own cell. For the group
 * owner, it opens a confirmation dialog and records which member to remove.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;

class MemberLongClickListener implements View.OnLongClickListener {
	final GroupMemberAdapter adapter;
	private final String username;
	private final String confirmText;

	MemberLongClickListener(GroupMemberAdapter adapter, String username, String confirmText) {
		this.adapter=adapter;
		this.username = username;
		this.confirmText = confirmText;
	}

	@Override
	public boolean onLongClick(View v) {
		if (EMChatManager.getInstance().getCurrentUser().equals(
				username)) {
			// Returning true consumes the press on one's own cell, so nothing else fires for it.
			return true;
		} else {
			if (adapter.activity.group.getOwner().equals(
					EMChatManager.getInstance().getCurrentUser())) {
				Intent intent = new Intent(adapter.activity,
						AlertDialog.class);
				intent.putExtra("msg", confirmText);
				intent.putExtra("cancel", true);
				// Request code 4 returns the confirmation. userToBlock tells the result
				// handler whom to remove.
				adapter.activity.startActivityForResult(intent, 4);
				adapter.activity.userToBlock = username;
			}
		}
		// Returning false leaves the long press unconsumed, so the cell's click listener can still
		// run when the press is released.
		return false;
	}
}
