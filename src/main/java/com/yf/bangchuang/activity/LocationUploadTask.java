/*
 * Sends the current coordinates to the setLXY action and, on a success reply, loads the nearby
 * users. onPreExecute clears locationReply, uploadLocation fills it with the raw response body on
 * the worker thread, and handleLocationResult reads it on the UI thread. An empty locationReply
 * therefore means no body was read, which is reported as a connection failure.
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

class LocationUploadTask extends AsyncTask<Void, Void, Boolean> {
	private final NearbyActivity activity;

	LocationUploadTask(NearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return this.uploadLocation(params);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		this.handleLocationResult(success);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Reset so a reply left from an earlier upload cannot be mistaken for this one.
		this.activity.locationReply = "";
	}

	protected Boolean uploadLocation(Void... params) {
		Boolean success = true;
		JsonObject jsonObject = new JsonObject();
		HttpResponse response = null;
		jsonObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		// NearbyLocationListener stores both coordinates before it starts this task.
		jsonObject.addProperty("lon", this.activity.longitude);
		jsonObject.addProperty("lat", this.activity.latitude);
		try {
			response = this.activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=setLXY&data="
					+ URLEncoder.encode(jsonObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			response = null;
		}
		if (response != null) {
			try {
				this.activity.locationReply = EntityUtils.toString(
						response.getEntity(), "utf-8");
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// True whenever a response arrived, even if reading the body failed; that case leaves
			// locationReply empty and is caught in handleLocationResult.
			success = true;
		} else {
			success = false;
		}
		return success;
	}

	protected void handleLocationResult(Boolean success) {
		super.onPostExecute(success);
		if (success) {
			if (!"".equals(this.activity.locationReply)) {
				try {
					JSONObject json = new JSONObject(this.activity.locationReply);
					// The reply must be a JSON object whose ret field is "success"; a body that is
					// not JSON, or that lacks ret, throws JSONException, which is only logged and
					// shows no toast.
					if ("success".equals(json.get("ret").toString())) {
						this.activity.loadUsers();
					} else {
						this.activity.showToast("座标写入失败！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				this.activity.showToast("服务器超时或连接失败！");
			}
		} else {
			this.activity.showToast("服务器超时或连接失败！");
		}
	}
}
