package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flips the collect state of projectId for the logged-in user, based on collectState from
 * CheckCollectStatusTask ("1" collected, "2" not).
 */
class ToggleCollectTask extends AsyncTask<Void, Void, Boolean> {
	private final ProjectInfoActivity activity;
	ToggleCollectTask(ProjectInfoActivity a) { activity = a; }

	@Override
	protected Boolean doInBackground(Void... params) { return toggleCollect(params); }

	@Override
	protected void onPostExecute(Boolean result) { showResult(result); }

	@Override
	protected void onPreExecute () {
		super.onPreExecute();
		// Reset so an empty replyText afterwards means no body was read.
		activity.replyText = "";
	}

	protected Boolean toggleCollect(Void... params) {
		Boolean result = false;
		HttpResponse response = null;
		JsonObject parameter = new JsonObject();
		parameter.addProperty("proid", activity.projectId);
		parameter.addProperty("uid", BaseApplication.loginUserModel.getUID());
		// Collected ("1") sends type "2", and not collected ("2") sends type "1". Any other
		// collectState sends no type at all.
		if("1".equals(activity.collectState)) parameter.addProperty("type", "2");
		if("2".equals(activity.collectState)) parameter.addProperty("type", "1");

		try { response = activity.executeGet("&action=projectcollect&data=" + URLEncoder.encode(parameter.toString(), "UTF-8")); }
		catch (UnsupportedEncodingException e) { e.printStackTrace(); }

		if(response != null) {
			try {
				HttpEntity entity = response.getEntity();
				activity.replyText = EntityUtils.toString(entity, "utf-8");
			} catch (com.google.gson.JsonSyntaxException e) { e.printStackTrace(); }
			catch (ParseException e) { e.printStackTrace(); }
			catch (IOException e) { e.printStackTrace(); }
			result = true;
		}

		return result;
	}

	protected void showResult(Boolean result) {
		super.onPostExecute(result);

		if(result) {
			if(!"".equals(activity.replyText)) {
				try {
					JSONObject statusObj = new JSONObject(activity.replyText);
					if("success".equals(statusObj.get("ret").toString())) {
						// collectState is not changed here, so the toast is chosen from the state
						// before the toggle.
						if ("2".equals(activity.collectState)) activity.showToast("\u9879\u76ee\u6536\u85cf\u6210\u529f\uff01");
						if ("1".equals(activity.collectState)) activity.showToast("\u9879\u76ee\u53d6\u6d88\u6536\u85cf\u6210\u529f\uff01");
					}
					// Runs after any reply that parses, whether or not ret is "success".
					activity.loadCollectStatus();
				} catch (JSONException e) { e.printStackTrace(); activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01"); }
			} else activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
		} else activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
	}
}
