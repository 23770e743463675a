/*
 * Asks the server whether the user's valuation in selectedRound is the highest or lowest, and
 * stores the reply's ret string in the activity's maxOrMinRet. Like CollectStatusTask, it passes
 * the raw body through the activity's shared resultText, which onPreExecute clears. It updates no
 * views. Code that reads maxOrMinRet sees the new value only after onPostExecute has run.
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

/**
 * 查询当前轮次估值是否为最高或最低
 */
class MaxOrMinTask extends AsyncTask<Void, Void, Boolean> {
	final ProjectAppraiseInfoActivity activity;
	
	MaxOrMinTask(ProjectAppraiseInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.resultText = "";
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("proid", ProjectAppraiseInfoActivity.projectId);
		jsonObject.addProperty("round", activity.selectedRound);
		// A missing user id is sent as "0", so the uid field is always present.
		if(BaseApplication.loginUserModel.getUID() == null){
			jsonObject.addProperty("uid", "0");
		} else {
			jsonObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		}
		
		HttpResponse hr = null;
		try {
			hr = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=ismaxormin&data="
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
			// True for any response; a failed read leaves resultText empty, which brings the
			// timeout toast.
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
					// The ret text is stored without being checked. A reply without ret throws
					// JSONException, which is only logged, so maxOrMinRet keeps its earlier value
					// and no toast shows.
					activity.maxOrMinRet = jo.get("ret").toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
