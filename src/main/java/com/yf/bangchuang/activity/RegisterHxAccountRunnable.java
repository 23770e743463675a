/*
 * Creates a chat-server account under a freshly generated id, then returns to the UI thread with
 * SetLoginUserRunnable on success or RegisterErrorRunnable carrying the exception.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.yf.bangchuang.BaseApplication;

class RegisterHxAccountRunnable
  implements Runnable
{
  final RegisterTActivity activity;
  
  RegisterHxAccountRunnable(RegisterTActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    try
    {
      // Kept on the activity before the server call, so newHxId is set even when creation fails.
      this.activity.newHxId = this.activity.generateUniqueId();
      EMChatManager.getInstance().createAccountOnServer(this.activity.newHxId, BaseApplication.getApp().getBangChuangHX());
      this.activity.runOnUiThread(new SetLoginUserRunnable(this));
    }
    catch (EaseMobException e)
    {
      this.activity.runOnUiThread(new RegisterErrorRunnable(this, e));
    }
  }
}
