/*
 * Reports one offline share to the server's statistics endpoint in the background for
 * OffLineActivity. The body holds the uid, a fixed type string and did "0". It is sent with a full
 * endpoint path and query rather than the '&action=' suffix the other tasks use. The reply lands
 * in the activity's responseBody, cleared in onPreExecute; the post step only parses it, so the
 * user sees nothing whichever way the call ends.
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

class ShareRequestCallback extends AsyncTask {
	final OffLineActivity activity;

	ShareRequestCallback(OffLineActivity offLineActivity) {
		super();
		activity = offLineActivity;
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return sendStatistics((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Boolean) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		activity.responseBody = "";
	}

	protected Boolean sendStatistics(Void params[]) {
		boolean success = true;
		JsonObject data = new JsonObject();
		// A user who is not logged in has a null uid and is counted as uid "0".
		if(BaseApplication.loginUserModel.getUID()==null){
			data.addProperty("uid", "0");
		}else{
			data.addProperty("uid", BaseApplication.loginUserModel.getUID());
		}
		data.addProperty("type", "线下");
		data.addProperty("did", "0");

		HttpResponse response = null;
		try {
			response = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=setsharestatistic&data="
					+ URLEncoder.encode(data.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			response = null;
		}
		if (response != null)
			try {
				activity.responseBody = EntityUtils.toString(
						response.getEntity(), "utf-8");
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		// Only a missing response counts as failure. If reading the entity throws, the task still
		// returns true and responseBody stays "".
		if (response == null)
			success = false;

		return Boolean.valueOf(success);
	}

	protected void showResult(Boolean success) {
		JSONObject replyJson;
		super.onPostExecute(success);
		// A false result or an empty body returns without any message.
		if (success.booleanValue()) {
			if ("".equals(activity.responseBody))
				return;
			try {
				replyJson = new JSONObject(activity.responseBody);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
