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
		// Reset first so a stale body left in the shared responseText is never parsed when this
		// read fails.
		activity.responseText = "";
	}

	protected Boolean checkStatus(Void params[]) {
		boolean success = true;
		JsonObject jsonobject = new JsonObject();
		jsonobject.addProperty("uid", BaseApplication.loginUserModel.getUID());

		HttpResponse httpresponse = null;
		try {
			// The query is "&action=getcheckstatus&data=" followed by the URL-encoded JSON. For
			// example, {"uid":"12"} becomes %7B%22uid%22%3A%2212%22%7D.
			httpresponse = activity.fetchResponse(
					(new StringBuilder())
							.append("&action=getcheckstatus&data=")
							.append(URLEncoder.encode(jsonobject.toString(),
									"UTF-8")).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			httpresponse = null;
		}
		if (httpresponse != null)
			try {
				activity.responseText = EntityUtils.toString(httpresponse.getEntity(),
						"utf-8");
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		if (httpresponse == null)
			success = false;

		return Boolean.valueOf(success);
	}

	protected void handleCheckStatus(Boolean success) {
		JSONObject jsonobject;
		super.onPostExecute(success);
		// An empty body shows the same toast as a missing response.
		if (success.booleanValue())
			if (!"".equals(activity.responseText))
				try {
					jsonobject = new JSONObject(activity.responseText);
					activity.confirmStatus = jsonobject.get("confirm").toString();
					activity.confirmMessage = jsonobject.get("msg").toString();
					// This runs only after both "confirm" and "msg" have been read. If either key
					// is missing, JSONException skips the callback.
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
