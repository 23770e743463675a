/*
 * Asks the server, through the checkpersonmobilefriends action, how many phone contacts of the
 * logged-in user are friends, and shows that count in the activity's friend count views.
 * onPreExecute resets activity.responseText to an empty string. doInBackground stores the raw
 * reply body there, and onPostExecute parses it with org.json. An empty responseText after the
 * server answered ends in the same failure toast as a failed request.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class CheckFriendsTask extends AsyncTask<Void, Void, Boolean> {

	final ContactsActivity activity;

	CheckFriendsTask(ContactsActivity activity) {
		this.activity = activity;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		// Reset so that a reply whose body could not be read still reads as empty in
		// onPostExecute.
		this.activity.responseText = "";
	}

	protected Boolean doInBackground(Void[] voids) {
		HttpResponse response;
		JsonObject params = new JsonObject();
		// A null UID is sent as "0".
		if (BaseApplication.loginUserModel.getUID() == null)
			params.addProperty("uid", "0");
		else
			params.addProperty("uid", BaseApplication.loginUserModel.getUID());
		try {
			response = this.activity
					.requestData("&action=checkpersonmobilefriends&data="
							+ URLEncoder.encode(params.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			response = null;
		}
		if (response != null) {
			try {
				this.activity.responseText = EntityUtils.toString(
						response.getEntity(), "utf-8");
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
		this.activity.hideLoading();
		if (result.booleanValue()) {
			if (!"".equals(this.activity.responseText))
				try {
					JSONObject jsonObject = new JSONObject(
							this.activity.responseText);
					// Only a ret of "success" updates the views; any other ret changes nothing and
					// shows no toast.
					if ("success".equals(jsonObject.get("ret"))) {
						this.activity.friendCountTitle.setText("通讯录好友");
						// The msg value gets a count suffix, e.g. a msg of 12 is shown as "12人".
						this.activity.friendCountText.setText(
								jsonObject.get("msg") + "人");
						this.activity.friendCountText.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			else
				this.activity.showToast("服务器超时或连接失败！");
		} else
			this.activity.showToast("服务器超时或连接失败！");
	}
}
