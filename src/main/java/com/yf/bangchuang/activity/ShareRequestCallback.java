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

/**
 * Background task that reports a share event. Its result only says whether a response object came
 * back, not whether the server accepted the report.
 */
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
		// Cleared before the request so an old body is never reused if this read fails. showResult
		// treats "" as nothing to parse.
		activity.cityName = "";
	}

	protected Boolean sendStatistics(Void params[]) {
		boolean success = true;
		JsonObject jsonobject = new JsonObject();
		// A missing UID is sent as "0" rather than leaving uid out of the payload.
		if(BaseApplication.loginUserModel.getUID()==null){
			jsonobject.addProperty("uid", "0");
		}else{
			jsonobject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		}
		jsonobject.addProperty("type", "线下");
		jsonobject.addProperty("did", "0");

		HttpResponse httpresponse = null;
		try {
			httpresponse = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=setsharestatistic&data="
					+ URLEncoder.encode(jsonobject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			httpresponse = null;
		}
		if (httpresponse != null)
			try {
				activity.cityName = EntityUtils.toString(
						httpresponse.getEntity(), "utf-8");
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		// Only a missing response counts as failure. If reading the entity throws, the task still
		// returns true and cityName stays "".
		if (httpresponse == null)
			success = false;

		return Boolean.valueOf(success);
	}

	protected void showResult(Boolean success) {
		JSONObject jsonobject;
		super.onPostExecute(success);
		if (success.booleanValue()) {
			if ("".equals(activity.cityName))
				return;
			try {
				jsonobject = new JSONObject(activity.cityName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
