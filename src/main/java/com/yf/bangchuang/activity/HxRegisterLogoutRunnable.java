/*
 * Logs the current user out through the application object, passing null where a callback could
 * go.
 */
package com.yf.bangchuang.activity;

import com.yf.bangchuang.BaseApplication;

class HxRegisterLogoutRunnable
  implements Runnable
{
  final HxRegisterCallback callback;
  
  HxRegisterLogoutRunnable(HxRegisterCallback callback)
  {
    this.callback = callback;
  }
  
  public void run()
  {
    BaseApplication.getApp().logout(null);
  }
}
