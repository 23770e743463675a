/*
 * Handles a tap on a member cell, acting only in delete mode. Tapping one's own cell shows an
 * alert instead. Without a network it shows a toast and stops. Otherwise removeUser shows a
 * progress dialog and hands the removal to RemoveUserTask on a new thread. That task then posts
 * RemoveSuccessRunnable or RemoveErrorRunnable back to the UI thread.
 */
package com.yf.bangchuang.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.easemob.util.NetUtils;
import com.yf.bangchuang.R;

class RemoveMemberClickListener implements View.OnClickListener {

	final GroupMemberAdapter adapter;
	private final String username;
	private final String notDeleteSelfText;
	private final String removingText;
	private final String deleteFailedText;

	RemoveMemberClickListener(GroupMemberAdapter adapter, String username, String notDeleteSelfText, String removingText,
				String deleteFailedText) {
		this.adapter=adapter;
		this.username = username;
		this.notDeleteSelfText = notDeleteSelfText;
		this.removingText = removingText;
		this.deleteFailedText = deleteFailedText;
	}

	@Override
	public void onClick(View v) {
		// Outside delete mode a tap on a member cell does nothing.
		if (adapter.isInDeleteMode) {
			if (EMChatManager.getInstance().getCurrentUser().equals(username)) {
				adapter.activity.startActivity(new Intent(adapter.activity, AlertDialog.class)
						.putExtra("msg", notDeleteSelfText));
			} else {
				// The network check runs before any dialog appears, so an offline tap leaves no
				// dialog open.
				if (!NetUtils.hasNetwork(adapter.activity.getApplicationContext())) {
					Toast.makeText(adapter.activity.getApplicationContext(), adapter.activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// 删除群组成员
				EMLog.d("group",
						"remove user from group:" + username);
				removeUser(username);
			}
		}
	}

	/**
	 * The dialog is shown before the thread starts and is handed to the task, which dismisses it
	 * on either outcome. A touch outside does not close it, so it stays until the removal ends.
	 */
	protected void removeUser(String tobeDeleteUser) {
		final ProgressDialog deleteDialog = new ProgressDialog(adapter.activity);
		deleteDialog.setMessage(removingText);
		deleteDialog.setCanceledOnTouchOutside(false);
		deleteDialog.show();
		new Thread(new RemoveUserTask(RemoveMemberClickListener.this, tobeDeleteUser, deleteDialog,
					deleteFailedText)).start();
	}
}
