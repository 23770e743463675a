/*
 * Asks the server for the logged-in user's verification status on a background thread and hands
 * the result to OtherMoreActivity on the UI thread. The request is a JSON object holding only the
 * uid, URL-encoded after the '&action=getcheckstatus&data=' suffix passed to the activity's
 * fetchResponse. The raw reply travels through the activity's shared responseText field, which
 * onPreExecute clears. The post-execute step parses that text, stores confirm and msg in the
 * activity and calls onCheckStatusReceived.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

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

class CheckStatusTask extends AsyncTask {

	final OtherMoreActivity activity;

	CheckStatusTask(OtherMoreActivity otherMoreActivity) {
		super();
		activity = otherMoreActivity;
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return checkStatus((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleCheckStatus((Boolean) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		activity.responseText = "";
	}

	protected Boolean checkStatus(Void params[]) {
		boolean success = true;
		JsonObject json = new JsonObject();
		json.addProperty("uid", BaseApplication.loginUserModel.getUID());

		HttpResponse response = null;
		try {
			response = activity.fetchResponse(
					(new StringBuilder())
							.append("&action=getcheckstatus&data=")
							.append(URLEncoder.encode(json.toString(),
									"UTF-8")).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			response = null;
		}
		if (response != null)
			try {
				activity.responseText = EntityUtils.toString(response.getEntity(),
						"utf-8");
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		// Only a null response counts as failure; if reading the body throws, responseText stays
		// "" and handleCheckStatus shows the connection toast instead.
		if (response == null)
			success = false;

		return Boolean.valueOf(success);
	}

	protected void handleCheckStatus(Boolean success) {
		JSONObject json;
		super.onPostExecute(success);
		if (success.booleanValue())
			if (!"".equals(activity.responseText))
				try {
					json = new JSONObject(activity.responseText);
					// Both keys must be present, because a missing one throws JSONException and
					// onCheckStatusReceived is then not called.
					activity.confirmStatus = json.get("confirm").toString();
					activity.confirmMessage = json.get("msg").toString();
					activity.onCheckStatusReceived();
				} catch (JSONException e) {
					e.printStackTrace();
					activity.showToast("服务器超时或连接失败！");
				}
			else
				activity.showToast("服务器超时或连接失败！");
		else
			activity.showToast("服务器超时或连接失败！");
	}
}
