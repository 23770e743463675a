/*
 * Requests a verification SMS code for the number typed in phoneEdit, as an AsyncTask in three
 * steps. A loading indicator goes up first, then the HTTP call and JSON parse run in the
 * background, and the UI-thread callback reads the parsed reply back from activity.replyJson. On a
 * "success" reply it starts the activity's countdown timer and disables phoneEdit, so the number
 * the code went to can't be edited afterwards.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.model.GetLoginJson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Asks the server to send a verification code to the number in phoneEdit. It writes the same
 * activity.replyJson field as the update task.
 */
class SendCodeTask extends AsyncTask<Void, Integer, Boolean> {//发送验证码
	final ChangeModifyActivity activity;

	SendCodeTask(ChangeModifyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading("正在获取验证码....");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return requestCode(params);
	}

	/**
	 * Builds {"mobile": ...} as JSON and URL-encodes it into the data query parameter. Returns
	 * true whenever fetchUrl produced a response, even if the body then failed to parse.
	 */
	protected Boolean requestCode(Void... params) {
		HttpResponse response;
		Boolean responded = false;
		JsonObject paramsObject = new JsonObject();
		paramsObject.addProperty("mobile", activity.phoneEdit.getText().toString());

		try {
			String urlString = "api.php?token=YOUR_API_TOKEN&action=getcode&data="
					+ URLEncoder.encode(paramsObject.toString(), "UTF-8");
			response = activity.fetchUrl(urlString);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			response = null;
		}

		if (response != null) {
			// Cleared before parsing so that, if parsing throws, the callback sees null rather
			// than a reply left over from an earlier request.
			activity.replyJson = null;
			try {
				String dataString = EntityUtils.toString(response.getEntity(), "utf-8");
				activity.replyJson = activity.gson.fromJson(dataString, GetLoginJson.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			responded = true;
		}
		return responded;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleCodeResult(result);
	}

	/**
	 * No response (result false) and an unparseable body (replyJson null) both end in the same
	 * connection-failure toast. For non-success replies only msg "1" and "2" get a toast; any
	 * other msg shows nothing.
	 */
	protected void handleCodeResult(Boolean result) {
		super.onPostExecute(result);
		activity.hideLoading();
		if (result) {
			if (activity.replyJson != null) {
				if ("success".equals(activity.replyJson.getRet())) {
					activity.showToast("验证码已经发送成功！");
					activity.countDownTimer.start();
					activity.phoneEdit.setEnabled(false);
				} else {
					if ("1".equals(activity.replyJson.getMsg())) {
						activity.showToast("手机号码已存在！");

					}
					if ("2".equals(activity.replyJson.getMsg())) {
						activity.showToast("验证码发送失败，请重新获取！");
					}
				}

			} else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
