/*
 * Click listener that closes the map activity given to its constructor on any click, whatever view
 * was clicked.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class BaiduMapBackListener implements View.OnClickListener {
    final BaiduMapActivity baiduMapActivity;

    BaiduMapBackListener(BaiduMapActivity baiduMapActivity) {
        this.baiduMapActivity = baiduMapActivity;
    }

    @Override
    public void onClick(View view) {
        baiduMapActivity.finish();
    }
}
