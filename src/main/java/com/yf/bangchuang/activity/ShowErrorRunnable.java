package com.yf.bangchuang.activity;

class ShowErrorRunnable
  implements Runnable
{
  final HxRegisterCallback callback;
  private final String message;
  
  ShowErrorRunnable(HxRegisterCallback paramHxRegisterCallback, String paramString)
  {
    this.callback = paramHxRegisterCallback;
    this.message = paramString;
  }
  
  public void run()
  {
    this.callback.activity.showToast(this.message);
  }
}
