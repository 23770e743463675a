/*
 * Applies picker selections to the registration screen: message what 1 puts the chosen city name
 * into cityEdit, and what 2 puts the chosen industry name (user type 1) or vocation name (other
 * types) into industryEdit. arg1 is the index into the matching BaseApplication list and must be
 * within its range; other what values change nothing.
 */
package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

import com.yf.bangchuang.BaseApplication;

class RegisterTHandler extends Handler
{
  final RegisterTActivity activity;
  
  RegisterTHandler(RegisterTActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      RegisterTActivity.cityEdit.setText(BaseApplication.cityModels.get(msg.arg1).getCityname());
      break;
    case 2:
      if (BaseApplication.registerModel.getType() == 1)
      {
        RegisterTActivity.industryEdit.setText(BaseApplication.industryModels.get(msg.arg1).getIndustryname());
      }
      else
      {
        RegisterTActivity.industryEdit.setText(BaseApplication.vocationModels.get(msg.arg1).getVoname());
      }
      break;
    default:
      break;
    }
    super.handleMessage(msg);
  }
}
