/*
 * Sends the activity's longitude and latitude with the logged-in user's UID to the server as
 * URL-encoded JSON in a setLXY request. The raw reply is kept in this task's own field.
 * onPreExecute clears that field, and the background step fills it when a response arrives. The
 * result step parses the reply as JSON only when the request succeeded and the reply is non-empty.
 */
package com.yf.bangchuang;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传位置信息
 * 
 */
class UploadLocationTask extends AsyncTask<Void, Void, Boolean> {
	final MainActivity mainActivity;
	/** This task's own reply: CheckVersionTask, which may run beside it, reads the activity's versionReply. */
	private String reply = "";

	UploadLocationTask(MainActivity ma) {
		super();
		mainActivity = ma;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return uploadLocation(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleUploadResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		reply = "";
	}

	protected Boolean uploadLocation(Void... params) {
		boolean success = false;
		JsonObject jsonParam = new JsonObject();
		jsonParam.addProperty("uid", BaseApplication.loginUserModel.getUID());
		jsonParam.addProperty("lon", mainActivity.longitude);
		jsonParam.addProperty("lat", mainActivity.latitude);
		HttpResponse response = null;
		try {
			// If encoding throws, response stays null and the task reports false.
			response = mainActivity.sendRequest(
					"projectapi.php?token=YOUR_API_TOKEN&action=setLXY&data="
							+ URLEncoder.encode(jsonParam.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		if (response != null) {
			// True means only that a response arrived; a failure while reading the body is logged
			// and leaves reply empty, so the result step skips parsing.
			success = true;
			try {
				// 返回数据
				reply = EntityUtils.toString(
						response.getEntity(), "utf-8");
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

	/**
	 * 返回结果后
	 */
	protected void handleUploadResult(Boolean result) {
		super.onPostExecute(result);
		if (result && !"".equals(reply)) {
			try {
				JSONObject object = new JSONObject(reply);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
