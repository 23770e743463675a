/*
 * Submits one score for a project's video and reports the outcome on ProjectSubmitVideoActivity.
 * onPreExecute clears submitReply and shows a loading message. submitVideoScore sends proid, the
 * user's UID, type "1" and selectedScore through activity.sendRequest on a background thread and
 * keeps the raw body in submitReply. onVideoScoreSubmitted parses it and, when ret is "success",
 * blanks the web view and closes the activity.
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

class SubmitVideoScoreTask extends AsyncTask<Void, Integer, Boolean> {
	final ProjectSubmitVideoActivity activity;

	SubmitVideoScoreTask(ProjectSubmitVideoActivity act) {
		this.activity = act;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return submitVideoScore(params); 
	}




	@Override
	protected void onPostExecute(Boolean result) {
		onVideoScoreSubmitted(result);
	}




	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Cleared first so an empty submitReply afterwards means no body was read.
		activity.submitReply = "";
		activity.showLoading("正在提交评分...");
	}



	protected Boolean submitVideoScore(Void... params)  {
		JsonObject jObject = new JsonObject();

		jObject.addProperty("proid", activity.projectId);
		jObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		jObject.addProperty("type", "1");
		jObject.addProperty("score", activity.selectedScore);

		HttpResponse resp = null;
		try {
			resp = activity.sendRequest("projectapi.php?token=YOUR_API_TOKEN&action=submitvideoorpptscore&data=" + URLEncoder.encode(jObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (resp != null) {
			try {
				// Read failures are only printed, so submitReply stays empty from onPreExecute and
				// is later treated as no reply.
				activity.submitReply = EntityUtils.toString(resp.getEntity(), "utf-8");
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return true;
		} else {
			return false;
		}

	}

	protected void onVideoScoreSubmitted(Boolean result) {
		activity.hideLoading();
		super.onPostExecute(result);
		if (result) {

			// An empty submitReply means no body was read; it shows the connection-failure toast
			// even though result is true.
			if (!"".equals(activity.submitReply)) {
				JSONObject jsonResult = null;
				try {
					jsonResult = new JSONObject(activity.submitReply);
					// A reply without a ret key throws JSONException and gets the same failure
					// toast as a non-success ret.
					if ("success".equals(jsonResult.get("ret"))) {
						// Loading about:blank replaces the page the web view was showing before
						// the activity finishes.
						activity.webView.loadUrl("about:blank");
						activity.showToast("比分提交成功！");
						activity.finish();
					} else {
						activity.showToast("比分提交失败！");
					}
				} catch(JSONException e) {
					activity.showToast("比分提交失败！");
				}
			}  else {
				activity.showToast("服务器超时或连接失败！");
			}


		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
