/*
 * Closes the web page activity passed to the constructor on any click; the clicked view itself is
 * ignored.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class PublicWebBackListener implements View.OnClickListener {
    final PublicWebActivity publicWebActivity;

    PublicWebBackListener(PublicWebActivity publicWebactivity) {
        this.publicWebActivity = publicWebactivity;
    }

    @Override
    public void onClick(View view) {
        publicWebActivity.finish();
    }
}
