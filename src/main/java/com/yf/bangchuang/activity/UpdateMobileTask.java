/*
 * Submits the new phone number, the SMS code from codeEdit and the logged-in user's UID, in the
 * same AsyncTask shape as the code request. A loading indicator comes first, then the background
 * request and parse into activity.replyJson, then a UI-thread check of the reply. Only a "success"
 * ret updates the cached login user's mobile and closes the activity through finishWithResult.
 * Other replies are mapped from their msg code to toasts.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.GetLoginJson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Runs the mobile-number update off the UI thread. The parsed reply is left in activity.replyJson
 * for the UI-thread callback to read.
 */
class UpdateMobileTask extends AsyncTask<Void, Integer, Boolean> {//更新手机号码
	final ChangeModifyActivity activity;

	UpdateMobileTask(ChangeModifyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading("正在更新手机信息....");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return updateMobile(params);
	}

	/**
	 * Returns false only when no response object was obtained. The outcome reported by the server
	 * is read from activity.replyJson afterwards.
	 */
	protected Boolean updateMobile(Void... params) {
		HttpResponse response;
		Boolean responded = false;
		JsonObject paramsObject = new JsonObject();
		paramsObject.addProperty("mobile", activity.phoneEdit.getText().toString());
		paramsObject.addProperty("code", activity.codeEdit.getText().toString());
		paramsObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		try {
			String urlString = "api.php?token=YOUR_API_TOKEN&action=updatemobile&data="
					+ URLEncoder.encode(paramsObject.toString(), "UTF-8");
			response = activity.fetchUrl(urlString);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			response = null;
		}

		if (response != null) {
			// Even when parsing throws, responded still becomes true below, so the callback can
			// tell a bad body apart only through this null.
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
		handleUpdateResult(result);
	}

	protected void handleUpdateResult(Boolean result) {
		super.onPostExecute(result);
		activity.hideLoading();
		if (result) {
			if (activity.replyJson != null) {
				if ("success".equals(activity.replyJson.getRet())) {
					// The cached user model takes the field text only after the server confirms,
					// so a rejected number is never stored locally.
					BaseApplication.loginUserModel.setMobile(activity.phoneEdit.getText().toString());
					activity.finishWithResult();

				} else {
					// Codes 1, 2, 4 and 5 each get their own toast. A non-success reply with any
					// other msg, such as 3, leaves the activity open and shows no message.
					if ("1".equals(activity.replyJson.getMsg())) {
						activity.showToast("验证码不存在,请重新获取！");
					}
					if ("2".equals(activity.replyJson.getMsg())) {
						activity.showToast("验证码过期,请重新获取！");
					}
					if ("4".equals(activity.replyJson.getMsg())) {
						activity.showToast("手机号码已存在！");
					}
					if ("5".equals(activity.replyJson.getMsg())) {
						activity.showToast("手机号码更新失败，请重试！");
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
