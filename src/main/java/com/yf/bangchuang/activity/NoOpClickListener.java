package com.yf.bangchuang.activity;

import android.view.View;

class NoOpClickListener
  implements View.OnClickListener
{
  final RegisterTActivity activity;
  
  NoOpClickListener(RegisterTActivity paramRegisterTActivity)
  {
    this.activity = paramRegisterTActivity;
  }
  
  public void onClick(View paramView)
  {
  }
}
