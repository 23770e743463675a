/*
 * Runs in the background to fetch a voice message's data again through the chat SDK's
 * asyncFetchMessage. When the fetch call returns, it refreshes the adapter that owns the clicked
 * bubble, so the row can redraw with the message's updated state.
 */
package com.yf.bangchuang.adapter;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

/**
 * 从服务器拉取更新的语音消息
 */
class FetchMessageTask extends AsyncTask<Void, Void, Void> {

	/**
	 * The listener that started the fetch; its message and adapter are read directly from its
	 * package-private fields.
	 */
	final VoicePlayClickListener voicePlayClickListener;
	
	FetchMessageTask(VoicePlayClickListener voicePlayClickListener){
		this.voicePlayClickListener = voicePlayClickListener;
	}
	
	@Override
	protected Void doInBackground(Void... args) {
		// asyncFetchMessage
		EMChatManager.getInstance().asyncFetchMessage(
				voicePlayClickListener.message);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// This runs on the UI thread after doInBackground returns, which is why the adapter can be
		// notified here.
		super.onPostExecute(result);
		// 刷新bubble
		voicePlayClickListener.adapter.notifyDataSetChanged();
	}
}
