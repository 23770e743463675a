/*
 * Background job that registers a freshly generated id on the chat server, then reports back on
 * the UI thread with a success or failure runnable.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.yf.bangchuang.BaseApplication;

class CreateHxAccountRunnable implements Runnable {
    final GoddessListActivity activity;

    CreateHxAccountRunnable(GoddessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 调用sdk注册方法
        try {
            // The id is stored on the activity before the server call, so it stays set even when
            // registration fails.
            activity.newHxId = activity.newNonce();
            EMChatManager.getInstance().createAccountOnServer(activity.newHxId,
                    BaseApplication.getApp().getBangChuangHX());
            // Toasts and other view work must run on the main thread, so both outcomes are posted
            // with runOnUiThread.
            activity.runOnUiThread(new GoddessHxAccountSuccessRunnable(this));
        } catch (final EaseMobException e) {
            // 注册失败
            activity.runOnUiThread(new HxAccountFailRunnable(this));
        }
    }
}
