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

class ProjectCollectStatusTask extends AsyncTask<Void, Void, Boolean> {
	final ProjectAllInfoActivity activity;
	String body = "";

	ProjectCollectStatusTask(ProjectAllInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Cleared before each run so that showCollectStatus can tell an unread or missing body
		// (still "") from a real reply.
		body = "";
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return queryCollectStatus(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showCollectStatus(result);
	}

	/**
	 * Runs on the background thread. It returns true whenever any response came back, even if
	 * reading the body then failed and body stayed "". The body is kept here, not in the
	 * activity's replyText, which the tasks started beside this one overwrite meanwhile.
	 */
	protected Boolean queryCollectStatus(Void... params) {

		Boolean success = false;
		JsonObject parameter = new JsonObject();
		parameter.addProperty("proid", activity.projectId);
		parameter.addProperty("uid", BaseApplication.loginUserModel.getUID());

		HttpResponse httpResponse = null;
			try {
				String param = URLEncoder.encode(parameter.toString(), "UTF-8");
				httpResponse = activity.fetchResponse("api.php?token=YOUR_API_TOKEN&action=isprojectcollect&data=" + param);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

		if (httpResponse != null) {
			success = true;
			try {
				body = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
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
	 * Runs on the UI thread. collectState becomes "1" with the highlighted icon when "ret" is
	 * "success", and "2" otherwise. A body that is not JSON or lacks "ret" throws JSONException,
	 * which leaves both unchanged and shows the timeout toast.
	 */
	protected void showCollectStatus(Boolean result){
		super.onPostExecute(result);
		if (result) {
			if (!"".equals(body)) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(body);
					String ret = jsonObject.get("ret").toString();
					if ("success".equals(ret)) {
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
			} else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
