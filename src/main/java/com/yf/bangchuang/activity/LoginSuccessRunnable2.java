package com.yf.bangchuang.activity;

import android.os.Message;

class LoginSuccessRunnable2
  implements Runnable
{
  final HxRegisterCallback callback;
  
  LoginSuccessRunnable2(HxRegisterCallback paramHxRegisterCallback)
  {
    this.callback = paramHxRegisterCallback;
  }
  
  public void run()
  {
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.obj = "y";
    this.callback.activity.appHandler.sendMessage(localMessage);
    this.callback.activity.showToast("登陆成功");
  }
}
