package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

import com.yf.bangchuang.BaseApplication;

class RegisterTHandler extends Handler
{
  final RegisterTActivity activity;
  
  RegisterTHandler(RegisterTActivity paramRegisterTActivity)
  {
    super();
    this.activity = paramRegisterTActivity;
  }
  
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      RegisterTActivity.cityEdit.setText(BaseApplication.cityModels.get(paramMessage.arg1).getCityname());
      break;
    case 2:
      if (BaseApplication.registerModel.getType() == 1)
      {
        RegisterTActivity.industryEdit.setText(BaseApplication.industryModels.get(paramMessage.arg1).getIndustryname());
      }
      else
      {
        RegisterTActivity.industryEdit.setText(BaseApplication.vocationModels.get(paramMessage.arg1).getVoname());
      }
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
