package com.yf.bangchuang.activity;

import android.content.Intent;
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
 * Posts the text of contentEdit as a comment on proId, then returns result code 2 to the caller
 * and closes the activity.
 */
class PostCommentTask extends AsyncTask<Void, Void, Boolean> {
	private final ProjectCommentActivity activity;
	PostCommentTask(ProjectCommentActivity a) { activity = a; }

	@Override
	protected Boolean doInBackground(Void... params) { return postComment(params); }

	@Override
	protected void onPostExecute(Boolean result) { showResult(result); }

	@Override
	protected void onPreExecute () {
		super.onPreExecute();
		// Cleared before each post, so an empty replyText afterwards means no body was read.
		activity.replyText = "";
		activity.showLoading("\u53d1\u5e03\u8bc4\u8bba...");
	}

	protected Boolean postComment(Void... params) {
		Boolean result = false;
		HttpResponse response = null;
		JsonObject parameter = new JsonObject();
		parameter.addProperty("proid", activity.proId);
		parameter.addProperty("uid", BaseApplication.loginUserModel.getUID());
		parameter.addProperty("content", activity.contentEdit.getText().toString());

		try { response = activity.requestUrl("&action=insercomment&data=" + URLEncoder.encode(parameter.toString(), "UTF-8")); }
		catch (UnsupportedEncodingException e) { e.printStackTrace(); }

		if(response != null) {
			try {
				HttpEntity entity = response.getEntity();
				activity.replyText = EntityUtils.toString(entity, "utf-8");
			} catch (com.google.gson.JsonSyntaxException e) { e.printStackTrace(); }
			catch (ParseException e) { e.printStackTrace(); }
			catch (IOException e) { e.printStackTrace(); }
			// True only means a response arrived; an empty replyText still shows the
			// connection-failure toast.
			result = true;
		}

		return result;
	}

	protected void showResult(Boolean result) {
		super.onPostExecute(result);
		activity.hideLoading();

		if(result) {
			if(!"".equals(activity.replyText)) {
				try {
					Intent intent = new Intent();
					JSONObject statusObj = new JSONObject(activity.replyText);
					// The caller gets "true" or "false" in the returncode extra depending on ret.
					// A body that is not JSON or lacks ret is logged with the failure toast, and the
					// activity stays open.
					if("success".equals(statusObj.get("ret").toString())) intent.putExtra("returncode", "true");
					else intent.putExtra("returncode", "false");
					activity.setResult(2, intent);
					activity.finish();
				} catch (JSONException e) { e.printStackTrace(); activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01"); }
			} else activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
		} else activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
	}
}
