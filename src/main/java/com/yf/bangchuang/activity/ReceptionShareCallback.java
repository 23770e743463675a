/*
 * Share-content hook that sets the fixed text 接待日报名 as the share text, but only for the platform
 * named "Twitter"; other platforms' parameters pass through untouched.
 */
package com.yf.bangchuang.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 微博分享回调
 */
class ReceptionShareCallback implements ShareContentCustomizeCallback {
    final ReceptionDayActivity receptionDayActivity;

    ReceptionShareCallback(ReceptionDayActivity receptionDayActivity) {
        this.receptionDayActivity = receptionDayActivity;
    }

    @Override
    public void onShare(final Platform platform, Platform.ShareParams paramsToShare) {

        if ("Twitter".equals(platform.getName())) {
            paramsToShare.setText("接待日报名");
        }
    }
}
