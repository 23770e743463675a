package com.yf.bangchuang.activity;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.utils.PhotoHelper;

class PhotoLoadThread extends Thread
{
  final RegisterTActivity activity;
  
  PhotoLoadThread(RegisterTActivity paramRegisterTActivity)
  {
    super();
    this.activity = paramRegisterTActivity;
  }
  
  public void run()
  {
    this.activity.avatarImage.setImageBitmap(PhotoHelper.getPhoto(BaseApplication.getApp().getSharedPreferences("userInfo", 0).getString("photoUrl", null)));
  }
}
