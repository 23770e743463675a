package com.yf.bangchuang.activity;

import android.content.DialogInterface;

class ProjectSubmitpptCancelListener implements DialogInterface.OnClickListener {
    final ProjectSubmitpptActivity activity;

    ProjectSubmitpptCancelListener(ProjectSubmitpptActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Setting cancelled ends the download loop in ProjectPptDownloadThread after its current
        // chunk is written.
        this.activity.cancelled = true;
    }
}
