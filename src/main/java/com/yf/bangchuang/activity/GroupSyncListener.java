/*
 * Receives the chat SDK's sync result and hands it to the choice-group screen's UI thread. There,
 * a successful sync schedules a list refresh.
 */
package com.yf.bangchuang.activity;

class GroupSyncListener implements com.easemob.applib.controller.HXSDKHelper.HXSyncListener {
	final ChoiceGroupActivity activity;

	GroupSyncListener(ChoiceGroupActivity choiceGroupActivity) {
		activity = choiceGroupActivity;
	}

	@Override
	public void onSyncSucess(boolean success) {
		this.activity.runOnUiThread(new GroupSyncResultRunnable(this, success));
	}
}
