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
 * Follows or unfollows one user in the background, then updates that user's row in the activity's
 * list. A "0" in activity.isAttention means the request follows; any other value means it cancels
 * the follow.
 */
class AttentionTask extends AsyncTask {
	final AttentionActivity activity;
	private final String attentionId;

	AttentionTask(AttentionActivity attentionActivity, String id) {
		super();
		activity = attentionActivity;
		attentionId = id;
	}

	// 在后台执行，
	@Override
	protected Object doInBackground(Object... params) {
		return this.sendAttentionRequest((Void[]) params);
	}

	// 渲染前台用
	@Override
	protected void onPostExecute(Object result) {
		this.showResult(((Boolean) result));
	}

	// 在doInBacgroud之前执行，
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// This uses the same "0" test as sendAttentionRequest and showResult, and all three must
		// agree on which action is running.
		if ("0".equals(activity.isAttention)) {
			activity.showLoading("正在关注好友...");
		} else {
			activity.showLoading("正在取消关注...");
		}
	}

	protected Boolean sendAttentionRequest(Void... params) {
		JsonObject data = new JsonObject();
		HttpResponse response = null;
		data.addProperty("uid", BaseApplication.loginUserModel.getUID());
		data.addProperty("attentionid", this.attentionId);
		// A status of "1" asks to follow, and "2" asks to cancel the follow.
		if ("0".equals(activity.isAttention)) {
			data.addProperty("status", "1");
		} else {
			data.addProperty("status", "2");
		}

		Boolean result = false;
		try {
			// The JSON payload is URL-encoded because it travels as the data query parameter.
			response = activity
					.fetchResponse("api.php?token=YOUR_API_TOKEN&action=attention&data="
							+ URLEncoder.encode(data.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (response != null) {
			activity.attentionRet = null;
			try {
				activity.attentionRet = activity.gson.fromJson(
						EntityUtils
								.toString(response.getEntity(),
										"utf-8"),
						GetLoginJson.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// A true result only means a response arrived. showResult checks the parsed reply
			// separately through activity.attentionRet.
			result = true;
		}

		return result;
	}

	protected void showResult(Boolean success) {
		super.onPostExecute(success);
		activity.hideLoading();
		if (success.booleanValue()) {
			if (activity.attentionRet != null) {
				// Only a "success" reply flips the row's follow flag, setting it to the opposite
				// of the state that was sent.
				if ("success".equals(activity.attentionRet.getRet())) {
					if ("0".equals(activity.isAttention)) {
						activity.users.get(activity.rowPosition).setIsattention(
								"1");
					} else {
						activity.users.get(activity.rowPosition).setIsattention(
								"0");
					}

					// The row's HX id is filled from newHxId only when targetHxId is empty or is
					// the literal text "null".
					if ("".equals(activity.targetHxId)
							|| "null".equals(activity.targetHxId)) {
						activity.users.get(activity.rowPosition).setHXID(activity.newHxId);
					}

					activity.userAdapter.notifyDataSetChanged();
				} else {
					if ("0".equals(activity.isAttention)) {
						activity.showToast("关注失败！");
					} else {
						activity.showToast("取消关注失败！");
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
