/*
 * Sends the user's score for each detail item of a project and reports the outcome on
 * ProjectScoreMainActivity. onPreExecute clears submitReply and shows a loading message.
 * submitScore builds one field per entry of activity.details, sends it through
 * activity.sendRequest on a background thread and keeps the raw body in submitReply.
 * onScoreSubmitted parses that body and closes the activity when ret is "success".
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

class SubmitScoreTask extends AsyncTask<Void, Integer, Boolean> {
	final ProjectScoreMainActivity activity;
	
	SubmitScoreTask(ProjectScoreMainActivity act) {
		this.activity = act;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return submitScore(params); 
	}
	
	
	
	
	@Override
	protected void onPostExecute(Boolean result) {
		onScoreSubmitted(result);
	}




	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Cleared first so an empty submitReply afterwards means no body was read.
		activity.submitReply = "";
		activity.showLoading("正在提交评分...");
	}



	protected Boolean submitScore(Void... params)  {
		JsonObject jObject = new JsonObject();
		
		jObject.addProperty("proid", activity.projectId);
		jObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		for (int i = 0; i < activity.details.size(); i++) {
			// Fields are numbered from 1 and pair each item's infoid with its score: index 0 with
			// infoid 7 and score 4 gives value1 = "7,4". scores needs at least details.size()
			// entries.
			jObject.addProperty("value" + (i+1), activity.details.get(i).getInfoid() + "," + activity.scores[i]);
		}
		
		HttpResponse resp = null;
		try {
			resp = activity.sendRequest("projectapi.php?token=YOUR_API_TOKEN&action=submitstardandscore&data=" + URLEncoder.encode(jObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		if (resp != null) {
			try {
				activity.submitReply = EntityUtils.toString(resp.getEntity(), "utf-8");
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// true only says a response arrived; onScoreSubmitted spots an unread body by
			// submitReply still being empty.
			return true;
		} else {
			return false;
		}
		
	}
	
	protected void onScoreSubmitted(Boolean result) {
		activity.hideLoading();
		super.onPostExecute(result);
		if (result) {
			
			if (!"".equals(activity.submitReply)) {
				JSONObject jsonResult = null;
				try {
					jsonResult = new JSONObject(activity.submitReply);
				// A reply without a ret key throws JSONException and gets the same failure toast
				// as a non-success ret.
				if ("success".equals(jsonResult.get("ret"))) {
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
