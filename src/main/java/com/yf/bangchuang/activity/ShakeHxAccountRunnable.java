/*
 * Registers a new chat account on the server, meant to run off the main thread. It stores a
 * freshly generated id in the activity's newHxId, then posts a success or failure runnable back to
 * the main thread.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.BaseApplication;

class ShakeHxAccountRunnable implements Runnable {
    final ShakeActivity outer;

    ShakeHxAccountRunnable(ShakeActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            // newHxId is set before the server call, so the failure runnable also sees the id that
            // was tried.
            this.outer.newHxId = this.outer.generateTag();
            EMChatManager.getInstance().createAccountOnServer(
                    this.outer.newHxId,
                    BaseApplication.getApp().getBangChuangHX());
            this.outer.runOnUiThread(new CreateAccountSuccessRunnable(this));
        } catch (com.easemob.exceptions.EaseMobException e) {
            this.outer.runOnUiThread(new CreateAccountFailRunnable(this));
        }
    }
}
