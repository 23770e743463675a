/*
 * Sends the contact's uid and new chat id to the server through the inserthx action and, when the
 * server accepts them, opens ChatActivity for that contact. It reads userId, hxId, gender,
 * username and avatar from the activity. ContactChildClickListener and HxAccountRegisterRunnable
 * store those values there, so they must be set before this task runs.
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

class HxIdUploadTask extends AsyncTask<Void, Void, Boolean> {

	final ContactsActivity activity;

	HxIdUploadTask(ContactsActivity activity) {
		this.activity = activity;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Returns true once any response arrives. A failed parse leaves insertHxRet null, so
	 * onPostExecute shows the failure toast.
	 */
	protected Boolean doInBackground(Void[] voids) {
		HttpResponse response;
		JsonObject params = new JsonObject();
		// userId here is the contact's UID copied by ContactChildClickListener, not the logged-in
		// user's UID.
		params.addProperty("uid", this.activity.userId);
		params.addProperty("hxid", this.activity.hxId);
		try {
			response = this.activity.requestData("&action=inserthx&data="
					+ URLEncoder.encode(params.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			response = null;
		}
		if (response != null) {
			// Cleared first so that a reply parsed in an earlier run cannot count for this one.
			this.activity.insertHxRet = null;
			try {
				String json = EntityUtils.toString(response.getEntity(), "utf-8");
				this.activity.insertHxRet = this.activity.gson
						.fromJson(json, GetLoginJson.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return Boolean.valueOf(true);
		}
		return Boolean.valueOf(false);
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result.booleanValue()) {
			if (this.activity.insertHxRet != null) {
				// A ret other than "success" opens nothing and shows no toast.
				if ("success".equals(this.activity.insertHxRet.getRet())) {
					Intent intent = new Intent(this.activity,
							ChatActivity.class);
					// These extras match those ContactChildClickListener sends for a contact that
					// already has a chat id, with hxid taken from the new account.
					intent.putExtra("chatType", 1);
					intent.putExtra("sex", this.activity.gender);
					intent.putExtra("username", this.activity.username);
					intent.putExtra("hxid", this.activity.hxId);
					intent.putExtra("avater", this.activity.avatar);
					this.activity.startActivity(intent);
				}
			} else
				this.activity.showToast("服务器超时或连接失败！");
		} else
			this.activity.showToast("服务器超时或连接失败！");
	}
}
