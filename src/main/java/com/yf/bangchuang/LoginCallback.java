/*
 * Chat-server login callback for MainActivity: on success it loads groups, conversations and
 * contacts, updates the user's nickname, then posts a success runnable to the UI thread, while a
 * load failure posts a logout instead and stops. Errors post a toast with the server message.
 */
package com.yf.bangchuang;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

class LoginCallback implements EMCallBack {
    final MainActivity activity;

    LoginCallback(final MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(new ShowErrorRunnable(this, message));
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onSuccess() {
        try {
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
            activity.initContacts();
        }catch (Exception e) {
            e.printStackTrace();
            // 取好友或者群聊失败，不让进入主页面
            activity.runOnUiThread(new LogoutRunnable(this));
            return;
        }
        // 更新当前用户的nickname
        String currentUsername = BaseApplication.currentUserNick.trim();
        boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(currentUsername);
        if (!updatenick) {
            Log.e("LoginActivity", "update current user nick fail");
        }

        activity.runOnUiThread(new LoginSuccessRunnable(this));
    }

}
