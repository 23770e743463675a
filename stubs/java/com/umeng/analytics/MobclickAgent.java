// Stand-in for Umeng analytics (the served 6.0.1 lacks updateOnlineConfig): an analytics service is not rebuilt, so the call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
	}
}
