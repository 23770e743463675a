/*
 * Pages older messages into the chat list when pull-to-refresh fires. It loads up to 20 messages
 * before the first shown one and always stops the spinner afterwards.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMMessage;

import java.util.List;

class LoadMoreMessagesTask implements Runnable {
    final RefreshListener listener;
    LoadMoreMessagesTask(RefreshListener listener)
    {
        this.listener=listener;
    }

	@Override
	public void run() {
		// Loads only at the top of the list, with no load in progress and more messages expected;
		// otherwise it shows a no-more-messages toast.
		if (listener.activity.messageList.getFirstVisiblePosition() == 0 && !listener.activity.loadingMore && listener.activity.hasMoreMessages) {
			List<EMMessage> messages = null;
			try {
				if (listener.activity.chatType == 1)
					messages = listener.activity.conversation.loadMoreMsgFromDB(listener.activity.messageAdapter.getItem(0).getMsgId(), 20);
				else
					messages = listener.activity.conversation.loadMoreGroupMsgFromDB(listener.activity.messageAdapter.getItem(0).getMsgId(), 20);
			} catch (Exception e) {
				// An exception stops the spinner and leaves both flags unchanged.
				listener.activity.refreshLayout.setRefreshing(false);
				return;
			}
			if (messages.size() > 0) {
				listener.activity.messageAdapter.notifyDataSetChanged();
				listener.activity.messageAdapter.refreshSeekTo(messages.size() - 1);
				// A short page ends paging. For example, 13 messages seeks to item 12 and clears
				// hasMoreMessages.
				if (messages.size() != 20)
					listener.activity.hasMoreMessages = false;
			} else {
				listener.activity.hasMoreMessages = false;
			}
			listener.activity.loadingMore = false;
		} else {
			listener.activity.showToast("没有更多消息");
		}
		listener.activity.refreshLayout.setRefreshing(false);
	}
}
