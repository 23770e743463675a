package com.yf.bangchuang.activity;

import android.os.Handler;
import android.os.Message;

class SubmitPptHandler extends Handler {
	final ProjectSubmitpptActivity activity;
	SubmitPptHandler(ProjectSubmitpptActivity act) {
		this.activity = act;
	}
	@Override
	public void handleMessage(Message msg) {
		// 1 shows downloadProgress as progress, 2 relabels the button; other codes are ignored.
		switch (msg.what) {
		case 1:
			activity.progressBar.setProgress(activity.downloadProgress);
			break;
		case 2:
			activity.submitButton.setText("是否打开?");
			break;
		}
	}
}
