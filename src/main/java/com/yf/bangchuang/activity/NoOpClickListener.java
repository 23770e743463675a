/*
 * Click listener whose onClick does nothing, so attaching it takes clicks on a view without any
 * action.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class NoOpClickListener
  implements View.OnClickListener
{
  final RegisterTActivity activity;
  
  NoOpClickListener(RegisterTActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
  }
}
