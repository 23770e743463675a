package com.yf.bangchuang;

import android.content.Context;
import android.preference.PreferenceManager;

import com.easemob.applib.model.HXSDKModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The app's chat settings: the users and groups whose messages give no notification, kept in the
 * default preferences.
 */
public class ChatSdkModel extends HXSDKModel {

	public ChatSdkModel(Context context) {
		super(context);
	}

	public List<String> getDisabledGroups() {
		return read("disabled_groups");
	}

	public List<String> getDisabledIds() {
		return read("disabled_ids");
	}

	private List<String> read(String key) {
		return new ArrayList<String>(PreferenceManager.getDefaultSharedPreferences(context)
				.getStringSet(key, new HashSet<String>()));
	}
}
