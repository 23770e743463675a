package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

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
 * Reads whether the user has collected projectId and stores the answer in collectState, which
 * ToggleCollectTask depends on.
 */
class CheckCollectStatusTask extends AsyncTask<Void, Void, Boolean> {
	private final ProjectInfoActivity activity;
	// The reply stays with this task: the tasks started beside it would overwrite a shared field.
	String replyText = "";
	CheckCollectStatusTask(ProjectInfoActivity a) { activity = a; }

	@Override
	protected Boolean doInBackground(Void... params) { return checkCollectStatus(params); }

	@Override
	protected void onPostExecute(Boolean result) { showResult(result); }

	@Override
	protected void onPreExecute () {
		super.onPreExecute();
		// Reset so an empty replyText afterwards means no body was read.
		replyText = "";
	}

	protected Boolean checkCollectStatus(Void... params) {
		Boolean result = false;
		HttpResponse response = null;
		JsonObject parameter = new JsonObject();
		parameter.addProperty("proid", activity.projectId);
		parameter.addProperty("uid", BaseApplication.loginUserModel.getUID());

		try { response = activity.executeGet("&action=isprojectcollect&data=" + URLEncoder.encode(parameter.toString(), "UTF-8")); }
		catch (UnsupportedEncodingException e) { e.printStackTrace(); }

		if(response != null) {
			try {
				HttpEntity entity = response.getEntity();
				replyText = EntityUtils.toString(entity, "utf-8");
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
			if(!"".equals(replyText)) {
				try {
					JSONObject statusObj = new JSONObject(replyText);
					// Any ret other than "success" counts as not collected. A failed request or a
					// body that does not parse leaves collectState unchanged.
					if("success".equals(statusObj.get("ret").toString())) {
						activity.collectState = "1"; // 有收藏
						activity.favoriteView.setImageResource(R.drawable.btn_financing_collect_p);
					} else {
						activity.collectState = "2"; // 无收藏
						activity.favoriteView.setImageResource(R.drawable.btn_financing_collect);
					}
				} catch (JSONException e) { e.printStackTrace(); activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01"); }
			} else activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
		} else activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
	}
}
