/*
 * Adjusts share content per platform: for the platform named "Twitter" the text is replaced with a
 * fixed message, and every other platform keeps its parameters unchanged.
 */
package com.yf.bangchuang.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

class OffLineShareCustomizer implements ShareContentCustomizeCallback{
	private final OffLineActivity activity;

	OffLineShareCustomizer(OffLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(Platform platform, ShareParams sp) {
		if ("Twitter".equals(platform.getName())) {
			sp.setText("接待日报名");
		}
	}
}
