/*
 * Handles the result of the chat login started from LoginActivity. On success it refreshes the
 * locally cached HeroUser record, loads chat groups and conversations, saves contacts and updates
 * the chat nickname. It then posts a success message to the UI thread and closes the activity. On
 * error, or when any setup step throws, it switches to the UI thread to show a toast or to log
 * out.
 */
package com.yf.bangchuang.activity;

import android.content.ContentValues;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.HeroUser;
import com.yf.bangchuang.utils.Md5Util;

import java.util.List;

class LoginChatCallback implements EMCallBack {

	final LoginActivity activity;

	LoginChatCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int code, final String error) {
		// runOnUiThread moves the toast onto the main thread, whatever thread delivers the
		// callback.
		this.activity.runOnUiThread(new ChatErrorRunnable(this, error));
	}

	@Override
	public void onProgress(int progress, String status) {

	}

	@Override
	public void onSuccess() {
		try {
			List<HeroUser> list = this.activity.loginHelper.getHeroUserList();
			// The first cached user is deleted before the list size is read again; if rows still
			// remain, the existing record for the current UID is updated instead of a new one
			// being saved.
			if (list.size() > 0) {
				this.activity.loginHelper.deleteHeroUser(list.get(0)
						.getUsername());
			}
			if (this.activity.loginHelper.getHeroUserList().size() == 0) {
				HeroUser user = new HeroUser();
				user.setHXID(BaseApplication.loginUserModel.getHXID());
				user.setUsername(BaseApplication.loginUserModel.getUsername());
				user.setUID(BaseApplication.loginUserModel.getUID());
				// Both password and hxpassword store the MD5 of the trimmed password field.
				user.setPassword(Md5Util.GetMD5Code(activity.passwordEdit
						.getText().toString().trim()));
				user.setHxpassword(Md5Util.GetMD5Code(activity.passwordEdit
						.getText().toString().trim()));
				this.activity.loginHelper.saveHeroUser(user);
			} else {
				ContentValues values = new ContentValues();
				values.put("hxid", BaseApplication.loginUserModel.getHXID());
				values.put("username", BaseApplication.loginUserModel.getUsername());
				values.put(
						"hxpassword",
						Md5Util.GetMD5Code(activity.passwordEdit.getText()
								.toString().trim()));
				values.put("password",
						Md5Util.GetMD5Code(activity.passwordEdit.getText()
								.toString().trim()));
				this.activity.loginHelper.updateUserHero(
						BaseApplication.loginUserModel.getUID(), values);
			}
			EMGroupManager.getInstance().loadAllGroups();
			EMChatManager.getInstance().loadAllConversations();
			this.activity.saveContacts();
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.runOnUiThread(new LogoutRunnable(this));
			return;
		}

		// A failed nickname update is only logged; login still completes.
		if (!EMChatManager.getInstance().updateCurrentUserNick(
				BaseApplication.currentUserNick.trim())) {
			Log.e("LoginActivity", "update current user nick fail");
		}
		this.activity.runOnUiThread(new LoginSuccessRunnable(this));

		this.activity.finish();
	}
}
