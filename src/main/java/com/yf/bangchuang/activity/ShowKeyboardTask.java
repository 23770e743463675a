/*
 * Runs as a java.util.Timer task and asks the input method service to show the soft keyboard for
 * the activity's titleEdit, with no flags.
 */
package com.yf.bangchuang.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 显示软键盘任务
 *
 */
class ShowKeyboardTask extends TimerTask {
    final DemandRegSussceActivity activity;

    ShowKeyboardTask(DemandRegSussceActivity demandregsuccess) {
        super();
        this.activity = demandregsuccess;
    }

    @Override
    public void run() {
        ((InputMethodManager)this.activity.titleEdit.getContext().getSystemService("input_method")).showSoftInput(this.activity.titleEdit, 0);
    }
}
