/*
 * Sets the progress dialog text to the message followed by the number and a percent sign, so
 * "Loading" with 42 reads "Loading42%".
 */
package com.yf.bangchuang.activity;

class ProgressMessageRunnable implements Runnable {
    final ShowImageTask task;
    private final String message;
    private final int progress;

    ProgressMessageRunnable(ShowImageTask task, String messageText, int progressValue) {
        this.task = task;
        message = messageText;
        progress = progressValue;
    }

    public void run()
    {
        task.activity.progressDialog.setMessage((new StringBuilder()).append(message).append(progress).append("%").toString());
    }
}
