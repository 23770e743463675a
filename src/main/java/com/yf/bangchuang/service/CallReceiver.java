/*
 * Opens the call screen when the chat SDK broadcasts an incoming call, but only while logged in. A
 * "video" type starts VideoCallActivity; any other type, including a missing one, starts
 * VoiceCallActivity. Both screens get the caller, an incoming flag, and the local and remote
 * display names taken from BaseApplication.
 */
package com.yf.bangchuang.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.util.EMLog;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.activity.VideoCallActivity;
import com.yf.bangchuang.activity.VoiceCallActivity;

public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Ignores the broadcast unless HXSDKHelper.getInstance().isLogined() is true, so no call screen
		// opens.
		if (!HXSDKHelper.getInstance().isLogined()) {
			return;
		}
		// 拨打方username
		String from = intent.getStringExtra("from");
		// call type
		String type = intent.getStringExtra("type");
		// A null type fails this equals check, so it falls through to the voice branch.
		if ("video".equals(type)) { //视频通话
			// FLAG_ACTIVITY_NEW_TASK is required because a receiver context is not an Activity.
			// loginUserModel must be set here, or getUsername throws.
			context.startActivity(new Intent(context, VideoCallActivity.class).
					putExtra("username", from).putExtra("isComingCall", true).
					putExtra("attrnamefrom", BaseApplication.loginUserModel.getUsername()).
					putExtra("attrnameto", BaseApplication.getApp().getUserTo())
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else { //音频通话
			context.startActivity(new Intent(context, VoiceCallActivity.class).putExtra("username", from)
					.putExtra("isComingCall", true).
					putExtra("attrnamefrom", BaseApplication.loginUserModel.getUsername()).
					putExtra("attrnameto", BaseApplication.getApp().getUserTo())
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		EMLog.d("CallReceiver", "app received a incoming call");
	}

}
