package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

class ProjectSubmitpptNewHandler extends Handler {
    final ProjectSubmitpptNewActivity activity;

    ProjectSubmitpptNewHandler(ProjectSubmitpptNewActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Message 1 copies downloadProgress into the progress bar. Message 2 relabels the submit button
     * to ask whether to open the file. Other codes are ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.progressBar.setProgress(this.activity.downloadProgress);
                return;
            case 2:
                this.activity.submitButton.setText("是否打开?");
                return;
            default:
                return;
        }
    }
}
