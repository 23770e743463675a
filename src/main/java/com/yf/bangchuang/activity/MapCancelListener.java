/*
 * Handles cancelling the location progress dialog: it dismisses the dialog if still shown, logs
 * the cancel and closes the map activity, so cancelling the wait also leaves the map screen.
 */
package com.yf.bangchuang.activity;

import android.content.DialogInterface;
import android.util.Log;

class MapCancelListener
  implements DialogInterface.OnCancelListener
{
  final BaiduMapActivity activity;
  
  MapCancelListener(BaiduMapActivity activity)
  {
    this.activity = activity;
  }
  
  public void onCancel(DialogInterface dialog)
  {
    if (this.activity.progressDialog.isShowing())
      this.activity.progressDialog.dismiss();
    Log.d("map", "cancel retrieve location");
    this.activity.finish();
  }
}
