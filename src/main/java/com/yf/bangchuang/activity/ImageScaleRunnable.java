/*
 * Decodes the image at imagePath scaled to the screen's pixel width and height, shows it or the
 * error image, caches a successful bitmap in BitmapCache, and finally dismisses any progress
 * dialog.
 */
package com.yf.bangchuang.activity;

import android.util.DisplayMetrics;

import com.yf.bangchuang.utils.BitmapCache;

class ImageScaleRunnable implements Runnable {
    final ShowImageTask task;

    ImageScaleRunnable(ShowImageTask showimagetask) {
        task = showimagetask;
    }

    public void run()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        task.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        task.activity.bitmap = com.easemob.util.ImageUtils.decodeScaleImage(task.activity.imagePath, width, height);
        // A null decode leaves imageLoaded unchanged, and nothing is cached.
        if (task.activity.bitmap == null)
            task.activity.imageView.setImageResource(task.activity.errorImageRes);
        else
        {
            task.activity.imageView.setImageBitmap(task.activity.bitmap);
            // Keyed by imagePath, so a later lookup with the same path can find this bitmap.
            BitmapCache.getInstance().put(task.activity.imagePath, task.activity.bitmap);
            task.activity.imageLoaded = true;
        }
        if (task.activity.progressDialog != null)
            task.activity.progressDialog.dismiss();
    }
}
