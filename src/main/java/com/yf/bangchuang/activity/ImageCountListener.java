/*
 * Shows the number reported through CountListener on LifeCreateNewActivity's otherButton, so a
 * count of 4 reads "(4/9)".
 */
package com.yf.bangchuang.activity;

import com.yf.bangchuang.adapter.CountListener;

class ImageCountListener implements CountListener {
    final LifeCreateNewActivity activity;

    ImageCountListener(LifeCreateNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListen(int count) {
        activity.otherButton.setText("(" + count + "/9)");

    }

}
