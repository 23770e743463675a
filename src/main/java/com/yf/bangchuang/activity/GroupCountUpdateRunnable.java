/*
 * Runs on the UI thread with a group fetched from the server. It copies the group's member count
 * into the list entry at the stored position and refreshes the adapter.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMGroup;

class GroupCountUpdateRunnable implements Runnable {
	final GroupFetchRunnable parent;
	private final int position;
	private final EMGroup group;

	GroupCountUpdateRunnable(GroupFetchRunnable fetchRunnable, int index, EMGroup fetchedGroup) {
		parent = fetchRunnable;
		position = index;
		group = fetchedGroup;
	}

	@Override
	public void run() {
		// The stored position must still point to the same group in activity.groups when this
		// runs.
		parent.activity.groups.get(position).setAffiliationsCount(
				group.getAffiliationsCount());
		parent.activity.adapter.notifyDataSetChanged();
	}
}
