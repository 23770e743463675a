/*
 * Handles the swipe-to-refresh gesture by posting the message-loading task to a new Handler on the
 * calling thread, to run one second later.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChatActivity activity;
    RefreshListener(ChatActivity activity)
    {
        this.activity=activity;
    }
	@Override
	public void onRefresh() {
		new Handler().postDelayed(new LoadMoreMessagesTask(this),
				1000);
	}
}
