/*
 * Stores newHxId as the app's user name and as the login user's HXID, then calls bindHxId on the
 * activity.
 */
package com.yf.bangchuang.activity;

import com.yf.bangchuang.BaseApplication;

class SetLoginUserRunnable implements Runnable {
    final RegisterHxAccountRunnable outer;

    SetLoginUserRunnable(RegisterHxAccountRunnable outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        BaseApplication.getApp().setUserName(outer.activity.newHxId);
        BaseApplication.loginUserModel.setHXID(outer.activity.newHxId);
        outer.activity.bindHxId();
    }
}
