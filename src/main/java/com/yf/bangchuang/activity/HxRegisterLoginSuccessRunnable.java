/*
 * Reports a finished login: sends message 1 with obj "y" to the activity's appHandler, then shows
 * the login-success toast.
 */
package com.yf.bangchuang.activity;

import android.os.Message;

class HxRegisterLoginSuccessRunnable
  implements Runnable
{
  final HxRegisterCallback callback;
  
  HxRegisterLoginSuccessRunnable(HxRegisterCallback callback)
  {
    this.callback = callback;
  }
  
  public void run()
  {
    Message message = new Message();
    message.what = 1;
    message.obj = "y";
    this.callback.activity.appHandler.sendMessage(message);
    this.callback.activity.showToast("登陆成功");
  }
}
