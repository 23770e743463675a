/*
 * Runnable that calls the message adapter's refresh, so a refresh can be posted.
 */
package com.yf.bangchuang.activity;

class RefreshTask implements Runnable {
    final ChatActivity activity;
    RefreshTask(ChatActivity activity)
    {
        this.activity=activity;
    }

	@Override
	public void run() {
		activity.messageAdapter.refresh();
	}
}
