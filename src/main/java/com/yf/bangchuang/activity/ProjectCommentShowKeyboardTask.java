/*
 * Opens the soft keyboard on the comment activity's content field when a Timer runs it, taking the
 * InputMethodManager from that field's context.
 */
package com.yf.bangchuang.activity;

import android.app.Service;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ProjectCommentShowKeyboardTask extends TimerTask {
	private final ProjectCommentActivity activity;
	ProjectCommentShowKeyboardTask(ProjectCommentActivity a) { activity = a; }

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.contentEdit.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.contentEdit, 0);
	}
}
