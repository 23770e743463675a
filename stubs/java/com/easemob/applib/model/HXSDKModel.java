// Stand-in for the chat SDK's helper library (in-process): the chat settings the app keeps.
package com.easemob.applib.model;

import android.content.Context;
import android.preference.PreferenceManager;

public abstract class HXSDKModel {
	protected final Context context;

	protected HXSDKModel(Context context) {
		this.context = context;
	}

	/** Whether voice messages play on the speaker (the default) rather than the earpiece. */
	public boolean getSettingMsgSpeaker() {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("setting_msg_speaker", true);
	}

	/** Closes the app's chat database; a subclass that keeps one closes it here. */
	public void closeDB() {
	}
}
