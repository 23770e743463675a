/*
 * AsyncTask that fetches a VideoThumbnailTask's message in the background. Afterwards, on the main
 * thread, it tells that task's adapter to redraw the list.
 */
package com.yf.bangchuang.utils;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class FetchMessageTask extends AsyncTask<Void, Void, Void> {

	VideoThumbnailTask task;

	FetchMessageTask(VideoThumbnailTask task) {
		super();
		this.task = task;
	}

	@Override
	protected Void doInBackground(Void... params) {
		EMChatManager.getInstance().asyncFetchMessage(task.message);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		refresh(result);
	}

	protected void refresh(final Void result) {
		// Requires task.adapter, which VideoThumbnailTask fills from its args before it starts
		// this task.
		task.adapter.notifyDataSetChanged();
	}
}
