/*
 * Turns messages from the life list into actions on LifeActivity, chosen by msg.what. Message 3
 * opens the comment input, 4 sends a like, 5 views a photo, 6 opens a user's profile and 8 opens
 * another user's life list. Commenting and liking need a logged-in user, and anyone else is sent
 * to LoginActivity. Both expect msg.obj in the form "lifeId#index" and store the two parts in
 * activity.lifeId and activity.selectedIndex, which the comment and like tasks later read.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.yf.bangchuang.BaseApplication;

class LifeMessageHandler extends Handler{
	
	final LifeActivity activity;
	
	LifeMessageHandler(LifeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 3:
        	//点评
    		if(BaseApplication.loginUserModel.getUID() == null){
    			Intent loginIntent = new Intent(activity, LoginActivity.class);
        		activity.startActivityForResult(loginIntent, 2);
    		}else{
    			// For example, "42#3" sets lifeId to "42" and selectedIndex to 3, the entry's
    			// index in lifeList.
    			String data = msg.obj.toString();
    			String strs[] = data.split("#");
    			activity.lifeId = strs[0];
        		activity.selectedIndex = Integer.valueOf(strs[1]);
        		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    	        // Toggles the soft keyboard and shows the bottom bar with focus in the comment
    	        // box; the comment itself is sent later.
    	        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    	        activity.bottomBar.setVisibility(View.VISIBLE);
    	        activity.commentEdit.setFocusableInTouchMode(true);
    	        activity.commentEdit.requestFocus();
    		}
			break;
        // Same login check and "lifeId#index" format as case 3, but a like is sent at
        // once.
        case 4:
    		if(BaseApplication.loginUserModel.getUID() == null){
    			Intent loginIntent = new Intent(activity, LoginActivity.class);
        		activity.startActivityForResult(loginIntent, 2);
    		}else{
    			String data = msg.obj.toString();
    			String strs[] = data.split("#");
    			activity.lifeId = strs[0];
        		activity.selectedIndex = Integer.valueOf(strs[1]);
        		activity.sendLike();
    		}
			break;
        case 5:
        	//图片查看
        	Intent intent = new Intent(activity, LifePhotoActivity.class).putExtra("path", msg.obj.toString());
			activity.startActivity(intent);
			break;
        case 6:
        	Intent profileIntent = new Intent(activity, OtherUserInfoActivity.class).putExtra("userid", msg.obj.toString());
			activity.startActivity(profileIntent);
			break;
        case 8:
        	String strs[] = msg.obj.toString().split("#");
        	// Expects "uid#username#avater#gender"; a value with any other field count is ignored
        	// without notice.
        	if(strs.length == 4){
	        	Intent otherLifeIntent = new Intent(activity, LifeOtherActivity.class).putExtra("uid", strs[0]).putExtra("username", strs[1]).putExtra("avater", strs[2]).putExtra("gender", strs[3]).putExtra("flg", "2");
				activity.startActivity(otherLifeIntent);
        	}
			break;
        }
	}
}
