/*
 * Dismisses the task activity's progress dialog and shows the activity's error image in place of
 * the picture.
 */
package com.yf.bangchuang.activity;

class ImageLoadFailedRunnable implements Runnable {
    final ShowImageTask task;

    ImageLoadFailedRunnable(ShowImageTask showimagetask) {
        task = showimagetask;
    }

    public void run()
    {
        task.activity.progressDialog.dismiss();
        task.activity.imageView.setImageResource(task.activity.errorImageRes);
    }
}
