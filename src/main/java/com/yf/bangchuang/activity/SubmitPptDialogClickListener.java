/*
 * Dialog button handler for ProjectSubmitpptActivity that closes the dialog and then has the
 * activity show its update dialog.
 */
package com.yf.bangchuang.activity;

import android.content.DialogInterface;

class SubmitPptDialogClickListener implements 
DialogInterface.OnClickListener {
	final ProjectSubmitpptActivity activity;
	SubmitPptDialogClickListener(ProjectSubmitpptActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.showUpdateDialog();
	}
}
