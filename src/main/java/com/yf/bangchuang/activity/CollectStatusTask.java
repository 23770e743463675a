/*
 * Asks the server whether the logged-in user has collected the current project, then sets the
 * activity's collect state and favourite icon from the reply. onPreExecute clears the activity's
 * shared resultText. doInBackground sends the project id and user id and stores the raw reply body
 * in that field. onPostExecute then parses it on the UI thread. MaxOrMinTask and SubmitAssessTask
 * write the same field, so a run of theirs that overlaps this one changes what this task reads.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**项目收藏状态
 */
class CollectStatusTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * The activity whose fields this task reads and writes on both threads.
	 */
	final ProjectAppraiseInfoActivity activity;
	
	CollectStatusTask(ProjectAppraiseInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// An empty string means no reply body was read, and onPostExecute reports that as a failed
		// connection.
		activity.resultText = "";
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("proid", ProjectAppraiseInfoActivity.projectId);
		jsonObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		
		HttpResponse hr = null;
		// The JSON payload is URL-encoded into the data query parameter; if encoding fails, hr
		// stays null and the task returns false.
		try {
			hr = activity.fetchResponse("api.php?token=YOUR_API_TOKEN&action=isprojectcollect&data="
					+ URLEncoder.encode(jsonObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (hr != null) {
			try {
				activity.resultText = EntityUtils.toString(hr.getEntity(), "utf-8");
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// True whenever a response arrived, even if reading the body failed; resultText then
			// stays empty and the timeout toast shows.
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			if(!"".equals(activity.resultText)) {
				try {
					JSONObject jo = new JSONObject(activity.resultText);
					// Only a ret of "success" counts as collected (state "1"); any other value
					// gives state "2" and the plain icon, and a reply without ret throws
					// JSONException.
					if("success".equals(jo.get("ret").toString())){
						activity.collectState = "1";
						activity.favoriteImage.setImageResource(R.drawable.btn_financing_collect_p);
					} else {
						activity.collectState = "2";
						activity.favoriteImage.setImageResource(R.drawable.btn_financing_collect);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.showToast("服务器超时或连接失败！");
				}
			}else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
