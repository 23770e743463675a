/*
 * Runnable that calls the message adapter's refreshSelectLast, so the call can be posted to a
 * thread or handler.
 */
package com.yf.bangchuang.activity;

class RefreshSelectLastTask implements Runnable {
    final ChatActivity activity;
    RefreshSelectLastTask(ChatActivity activity)
    {
        this.activity=activity;
    }

	@Override
	public void run() {
		activity.messageAdapter.refreshSelectLast();
	}
}
