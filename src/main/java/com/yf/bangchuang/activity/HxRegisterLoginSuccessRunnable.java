package com.yf.bangchuang.activity;

import android.os.Message;

class HxRegisterLoginSuccessRunnable
  implements Runnable
{
  final HxRegisterCallback callback;
  
  HxRegisterLoginSuccessRunnable(HxRegisterCallback paramHxRegisterCallback)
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
