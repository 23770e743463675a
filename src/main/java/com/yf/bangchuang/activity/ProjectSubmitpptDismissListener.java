/*
 * A dialog button listener that only dismisses the dialog and leaves the activity's state,
 * including the download's cancelled flag, unchanged.
 */
package com.yf.bangchuang.activity;

import android.content.DialogInterface;

class ProjectSubmitpptDismissListener implements DialogInterface.OnClickListener {
    final ProjectSubmitpptActivity activity;

    ProjectSubmitpptDismissListener(ProjectSubmitpptActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
