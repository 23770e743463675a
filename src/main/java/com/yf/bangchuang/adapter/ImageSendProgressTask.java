package com.yf.bangchuang.adapter;

/**
 * Shows an image's send progress as "N%" on its row.
 */
class ImageSendProgressTask implements Runnable {
	final ImageSendCallback callback;
	private final ChatViewHolder holder;
	private final int progress;

	ImageSendProgressTask(ImageSendCallback callback, ChatViewHolder holder, int progress) {
		this.callback = callback;
		this.holder = holder;
		this.progress = progress;
	}

	@Override
	public void run() {
		holder.percentText.setText(progress + "%");
	}
}
