/*
 * Adjusts one-key share content per platform. Only for the platform named "Twitter" is the text
 * replaced with a fixed string; every other platform keeps its parameters.
 */
package com.yf.bangchuang.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

class ShareCustomizeCallback implements ShareContentCustomizeCallback {
	final HeroListActivity activity;

	ShareCustomizeCallback(HeroListActivity heroListActivity) {
		activity = heroListActivity;
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		if ("Twitter".equals(platform.getName())) {
			paramsToShare.setText("接待日报名");
		}
		
	}
}
