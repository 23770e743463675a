/*
 * Finishes the chat-account setup that HxAccountCreateTask starts. Its callback calls insertHxId,
 * which runs this task. The background step sends the inserthx action and parses the reply into
 * insertHxJson. On success the UI step stores the id, then continues with the action that was
 * pending.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.model.GetLoginJson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Saves activity.newHxId as the chat id of user activity.profileUid on the server. It then follows
 * or opens a chat, depending on activity.actionFlag.
 */
class OtherUserInsertHxTask extends AsyncTask<Void, Void, Boolean> {
	final OtherUserInfoActivity activity;

	OtherUserInsertHxTask(OtherUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onHxInserted(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return insertHxId(params);
	}

	/**
	 * Returns true whenever a response arrived. A body that fails to parse leaves insertHxJson
	 * null, and the UI step checks that for null.
	 */
	protected Boolean insertHxId(Void... params) {
		HttpResponse response = null;
		JsonObject jsonObj = new JsonObject();
		jsonObj.addProperty("uid", activity.profileUid);
		jsonObj.addProperty("hxid", activity.newHxId);
		String data;
		try {
			data = URLEncoder.encode(jsonObj.toString(), "UTF-8");
			response = activity.httpGet("&action=inserthx&data="+data);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		boolean success = false;
		if (response != null) {
			success = true;
			// The old reply is cleared first, so a stale insertHxJson from an earlier run can
			// never pass as this run's success.
			activity.insertHxJson = null;
			try {
				activity.insertHxJson = activity.gson.fromJson(EntityUtils.toString(response.getEntity(), "utf-8"), //
						GetLoginJson.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	protected void onHxInserted(Boolean result) {
		super.onPostExecute(result);

		if (result) {
			if (activity.insertHxJson != null) {
				if ("success".equals(activity.insertHxJson.getRet())) {
					// hxId is updated only once the server has accepted the new id; the chat
					// intent below reads it.
					activity.hxId = activity.newHxId;
					// actionFlag "0" means the id was needed for a follow, so the follow is
					// retried; any other value opens a one-to-one chat.
					if ("0".equals(activity.actionFlag)) {
						activity.attentionUser();
					} else {
						Intent intent = new Intent(activity, ChatActivity.class);
						intent.putExtra("chatType", 1);
						// This path reads activity.user, which the profile load sets, so that load
						// must have finished first.
						intent.putExtra("sex",activity.user.getGender());
						intent.putExtra("username",activity.user.getUsername());
						intent.putExtra("hxid",activity.hxId);
						intent.putExtra("avater",activity.user.getAvater());
						activity.startActivity(intent);
					}
				} else {
					activity.showToast("关注失败");
				}
			} else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
