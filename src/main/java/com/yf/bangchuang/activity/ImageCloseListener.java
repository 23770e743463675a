/*
 * Closes the ShowBigImage screen on any click on the view this listener is set on.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class ImageCloseListener implements View.OnClickListener {
    final ShowBigImage activity;

    ImageCloseListener(ShowBigImage showbigimage) {
        activity = showbigimage;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
