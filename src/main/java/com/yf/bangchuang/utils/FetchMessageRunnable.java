/*
 * Runnable that asks the chat manager to fetch an ImageThumbnailTask's message again.
 */
package com.yf.bangchuang.utils;

import com.easemob.chat.EMChatManager;

class FetchMessageRunnable implements Runnable {

	final ImageThumbnailTask task;

	FetchMessageRunnable(ImageThumbnailTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		EMChatManager.getInstance().asyncFetchMessage(task.message);
	}
}
