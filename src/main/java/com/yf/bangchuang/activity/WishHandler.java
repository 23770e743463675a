/*
 * Handles messages for the wish list screen on the thread that owns its looper. Message 4 likes a
 * wish and message 6 opens another user's profile; every other code is ignored. A like stores the
 * wish id and list position on the activity before calling sendLike, which reads them there.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.yf.bangchuang.BaseApplication;

class WishHandler extends Handler{

	final WishActivity activity;
	
	WishHandler(WishActivity context){
		this.activity = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		// obj holds "ID#position", so "42#2" gives likeWishId "42" and likePosition 2. Without a
		// login, the login screen opens instead.
		case 4:

			if(BaseApplication.loginUserModel.getUID() == null){
				activity.startActivityForResult(new Intent(activity, LoginActivity.class),
						WishActivity.REQUEST_LOGIN);
			}else{
				
				String[] param = msg.obj.toString().split("#");
				activity.likeWishId = param[0];
				// Integer.valueOf throws NumberFormatException for a non-numeric position, and a
				// message without a # fails earlier when param[1] is read.
				activity.likePosition = Integer.valueOf(param[1]);
				
				activity.sendLike();
			}
			
			
			
			break;

		case 6:

			// Message 6 carries the user id in obj; the profile screen is opened with type "2".
			activity.startActivity(new Intent(activity, OtherUserInfoActivity.class)
			.putExtra("userid", msg.obj.toString()).putExtra("type", "2"));
			
			break;
		
			default:
				break;
		}
	
		
	}
	
	
}
