/*
 * Closes LifePhotoActivity by finishing it whenever the view this listener is attached to is
 * clicked.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LifePhotoActivity activity;

    CloseClickListener(LifePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
