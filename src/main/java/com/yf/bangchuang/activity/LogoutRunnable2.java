package com.yf.bangchuang.activity;

import com.yf.bangchuang.BaseApplication;

class LogoutRunnable2
  implements Runnable
{
  final HxRegisterCallback callback;
  
  LogoutRunnable2(HxRegisterCallback paramHxRegisterCallback)
  {
    this.callback = paramHxRegisterCallback;
  }
  
  public void run()
  {
    BaseApplication.getApp().logout(null);
  }
}
