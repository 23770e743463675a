package com.yf.bangchuang.dialog;

import android.view.View;

/** Click listener that simply dismisses the dialog when clicked. */
class DismissClickListener implements View.OnClickListener {
  /**
   * The dialog this listener closes; any click on the view it is attached to dismisses it.
   */
  final DemandDialog dialog;

DismissClickListener(DemandDialog demandDialog) {
	super();
	this.dialog = demandDialog;;
}

@Override
public void onClick(View v) {
  dialog.dismiss();
}
};
