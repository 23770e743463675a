/*
 * Shows a chat-service error message as a toast on the activity reached through the callback;
 * HxRegisterCallback posts it with runOnUiThread.
 */
package com.yf.bangchuang.activity;

class ShowErrorRunnable
  implements Runnable
{
  final HxRegisterCallback callback;
  private final String message;
  
  ShowErrorRunnable(HxRegisterCallback callback, String message)
  {
    this.callback = callback;
    this.message = message;
  }
  
  public void run()
  {
    this.callback.activity.showToast(this.message);
  }
}
