/*
 * Toggles whether the logged-in user has collected the current project. onPreExecute clears
 * collectReply. doInBackground sends proid, uid and a type derived from collectState to the
 * projectcollect action and keeps the raw reply in collectReply. onPostExecute parses that reply,
 * shows a toast and calls loadCollectStatus.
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

class CollectProjectTask extends AsyncTask<Void, Void, Boolean> {
	final ProjectAppraiseInfoActivity activity;

	CollectProjectTask(ProjectAppraiseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Clearing the reply first means a failed read leaves "", so showCollectResult reports a
		// failure instead of reading an earlier reply.
		activity.collectReply = "";
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return requestCollect(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showCollectResult(result);
	}

	protected Boolean requestCollect(Void... params) {
		Boolean success = false;
		JsonObject parameter = new JsonObject();
		parameter.addProperty("proid", ProjectAppraiseInfoActivity.projectId);
		parameter.addProperty("uid", BaseApplication.loginUserModel.getUID());
		// collectState "1" sends type "2" and "2" sends "1". Any other value sends no type. The toasts
		// below treat "2" as adding and "1" as removing the collection.
		if ("1".equals(activity.collectState)) {
			parameter.addProperty("type", "2");
		}
		if ("2".equals(activity.collectState)) {
			parameter.addProperty("type", "1");
		}
		HttpResponse httpResponse = null;
			try {
				String param = URLEncoder.encode(parameter.toString(), "UTF-8");
				httpResponse = activity.fetchResponse("api.php?token=YOUR_API_TOKEN&action=projectcollect&data=" + param);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		if (httpResponse != null) {
			// This is true once any response exists, even if reading the body then fails. That
			// case leaves collectReply as "", which the empty check in showCollectResult turns
			// into the timeout toast.
			success = true;
			try {
				activity.collectReply = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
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

	protected void showCollectResult(Boolean result){
		super.onPostExecute(result);
		if (result) {
			if (!"".equals(activity.collectReply)) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(activity.collectReply);
					// get throws JSONException when "ret" is missing, which leads to the timeout
					// toast.
					String ret = jsonObject.get("ret").toString();
					if ("success".equals(ret)) {
						// collectState still holds the value the request was built from. So "2",
						// which sent type "1", reports that the project was collected.
						if ("2".equals(activity.collectState)) {
							activity.showToast("项目收藏成功！");
						}
						if ("1".equals(activity.collectState)) {
							activity.showToast("项目取消收藏成功！");
						}
					}
					// Called for every reply that parses, whether or not ret is "success".
					activity.loadCollectStatus();
				} catch (JSONException e) {
					e.printStackTrace();
					activity.showToast("服务器超时或连接失败！");
				}
			} else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
