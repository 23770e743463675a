package com.yf.bangchuang.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 微博分享回调2
 */
class PublicWebTwitterShareCallback2 implements ShareContentCustomizeCallback {
    final PublicWebActivity publicWebActivity;

    PublicWebTwitterShareCallback2(PublicWebActivity publicWebActivity) {
        this.publicWebActivity = publicWebActivity;
    }

    /**
     * Only the platform named "Twitter" gets its text replaced with shareText, which is read when
     * sharing starts. Other platforms keep their parameters.
     */
    @Override
    public void onShare(final Platform platform, Platform.ShareParams paramsToShare) {

        if ("Twitter".equals(platform.getName())) {
            paramsToShare.setText(publicWebActivity.shareText);
        }
    }
}
