package com.yf.bangchuang.adapter;

class ImageUploadProgressTask implements Runnable {
    final ImageUploadCallback callback;
    private final ChatViewHolder holder;
    private final int progress;

    ImageUploadProgressTask(ImageUploadCallback callback, ChatViewHolder holder, int progress) {
        this.callback = callback;
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Updates only the percent text; visibility stays as it is.
        holder.percentText.setText(progress + "%");
    }
}
