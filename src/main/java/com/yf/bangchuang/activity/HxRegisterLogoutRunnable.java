package com.yf.bangchuang.activity;

import com.yf.bangchuang.BaseApplication;

class HxRegisterLogoutRunnable
  implements Runnable
{
  final HxRegisterCallback callback;
  
  HxRegisterLogoutRunnable(HxRegisterCallback paramHxRegisterCallback)
  {
    this.callback = paramHxRegisterCallback;
  }
  
  public void run()
  {
    BaseApplication.getApp().logout(null);
  }
}
