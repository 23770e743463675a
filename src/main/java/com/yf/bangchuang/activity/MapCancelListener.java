package com.yf.bangchuang.activity;

import android.content.DialogInterface;
import android.util.Log;

class MapCancelListener
  implements DialogInterface.OnCancelListener
{
  final BaiduMapActivity activity;
  
  MapCancelListener(BaiduMapActivity paramBaiduMapActivity)
  {
    this.activity = paramBaiduMapActivity;
  }
  
  public void onCancel(DialogInterface paramDialogInterface)
  {
    if (this.activity.progressDialog.isShowing())
      this.activity.progressDialog.dismiss();
    Log.d("map", "cancel retrieve location");
    this.activity.finish();
  }
}
