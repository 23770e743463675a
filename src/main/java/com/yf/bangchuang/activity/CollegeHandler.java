/*
 * Turns messages from the college screen into actions: message 1 toggles an enrollment, 2 opens a
 * detail page, and 3 opens a user profile. Each message's obj is read as a string, and messages 1
 * and 2 split it on "#". Any other what value is ignored.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.yf.bangchuang.BaseApplication;

class CollegeHandler extends Handler {

	 final CollegeActivity activity;
	CollegeHandler(CollegeActivity collegeActivity) {
		super();
		activity = collegeActivity;
	}

	@Override
	public void handleMessage(Message message) {
		Intent intent;
		switch(message.what) {
		// Message 1 carries "catid#isenroll#position", so "A#1#7" sets enrollCatid A, enrollState 1
		// and enrollPosition 7. Without a logged-in user, the login screen opens instead.
		case 1: {
			if(BaseApplication.loginUserModel.getUID() == null) {
				activity.startActivity(new Intent(activity, LoginActivity.class));
			}
			else {
				// The obj must split into at least three parts. Fewer parts throw
				// ArrayIndexOutOfBoundsException.
				String[] parts = message.obj.toString().split("#");
				activity.enrollCatid = parts[0];
				activity.enrollState = parts[1];
				activity.enrollPosition = parts[2];
				activity.toggleEnroll();
			}

			break;
		}
		// Message 2 carries "id#flag". A flag of "1" loads the info page for that id in the web
		// screen with type "2", so "15#1" ends the URL with id=15. Any other flag opens the book
		// info screen for the id.
		case 2: {
			String[] parts = message.obj.toString().split("#");
			if("1".equals(parts[1])) {
				String url = "http://www.campus.example/index.php?m=Home&c=Train&a=info&refer=app&id=" + parts[0];
				Intent webIntent = new Intent(activity, PublicWebActivity.class);
				webIntent.putExtra("url", url);
				webIntent.putExtra("type", "2");
				webIntent.putExtra("title", "活动详情");
				activity.startActivity(webIntent);
			}
			else {
				intent = new Intent(activity, CollegeBookInfoActivity.class);
				intent.putExtra("id", parts[0]);
				activity.startActivity(intent);
			}

			break;
		}
		// Message 3's obj is the user id itself, shown with profile type "2".
		case 3: {
			intent = new Intent(activity, OtherUserInfoActivity.class);
			intent.putExtra("userid", message.obj.toString());
			intent.putExtra("type", "2");
			activity.startActivity(intent);
			break;
		}
		}

	}
}
