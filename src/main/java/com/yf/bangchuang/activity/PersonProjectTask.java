/*
 * Loads the viewing user's relation to the project and fills the three stat tabs. doInBackground
 * sends the project id and the login UID, or "0" with no login, to the getprojectforperson action,
 * and keeps the raw reply in the shared replyText. onPostExecute hides the loading indicator.
 * Then, for each of the finance, assess and score flags, it either highlights a tab or attaches a
 * click listener to the matching button. Last, it writes the stored value, or a placeholder text,
 * into the matching label and progress bar.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载当前用户相关的项目信息后台任务
 */
class PersonProjectTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * 协作组件
	 */
	final ProjectAllInfoActivity activity;

	/**
	 * 构造加载当前用户相关的项目信息后台任务
	 * 
	 * @param activity 项目首页活动
	 */
	PersonProjectTask(ProjectAllInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// 缓存清空
		activity.replyText = "";
	}

	/**
	 * 从网上获取项目相关信息
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("proid", activity.projectId);
		// A guest is sent as uid "0" instead of omitting the key. The click listeners attached
		// below re-check the UID when tapped, so a login made afterwards is seen then.
		if (BaseApplication.loginUserModel.getUID() == null) {
			jsonParams.addProperty("uid", "0");
		} else {
			jsonParams.addProperty("uid", BaseApplication.loginUserModel.getUID());
		}

		HttpResponse response = null;
		try {
			response = activity
					.fetchResponse("projectapi.php?token=API_TOKEN&action=getprojectforperson&data="
							+ URLEncoder.encode(jsonParams.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (response != null) {
			String strResult;
			try {
				strResult = EntityUtils.toString(response.getEntity(), "utf-8");
				activity.replyText = strResult;
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// True only means a response object came back; an unreadable body leaves replyText
			// empty, which ends in the timeout toast.
			return true;
		}
		return false;
	}

	/**
	 * 展示项目相关信息
	 */
	@Override
	protected void onPostExecute(final Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		// hideLoading runs before any result check, so the loading indicator is removed on failure
		// paths too.
		activity.hideLoading();
		if (isSuccess) {
			if (!"".equals(activity.replyText)) {
				try {
					JSONObject jsonObj = new JSONObject(activity.replyText);
					// ret is compared as the raw object, so only a JSON string "success" matches;
					// any other ret leaves every label as it was and shows no toast.
					if ("success".equals(jsonObj.get("ret"))) {
						JSONArray jbMsg = new JSONArray(jsonObj.get("msg").toString());
						// Only the first msg entry is read; a missing flag or value key throws and
						// stops the rest with the timeout toast.
						JSONObject item = jbMsg.getJSONObject(0);
						// 是否融资
						if ("0".equals(item.getString("isfinance"))) {
							// A flag of "0" highlights the tab and attaches no listener; any other
							// flag value attaches the listener instead. Each listener receives
							// this task only to reach its activity.
							activity.highlightTab("1");
						} else {
							activity.baseButton.setOnClickListener(new LoginOrProjectInfoClickListener(this));
						}
						// 是否估值
						if ("0".equals(item.getString("isassess"))) {
							activity.highlightTab("2");
						} else {
							activity.videoButton.setOnClickListener(new AppraiseClickListener(this));
						}
						// 是否比分
						if ("0".equals(item.getString("isscore"))) {
							activity.highlightTab("3");
						} else {
							activity.pptButton.setOnClickListener(new ScoreClickListener(this));
						}
						// 融资份额
						if (item.getString("financevalue") == null || "null".equals(
								new StringBuilder(String.valueOf(item.getString("financevalue"))).toString().trim())) {
							activity.baseText.setText("未融资");
						} else {
							// In this task, the bar is set to 100 whenever a value exists; the
							// size of the value does not scale it.
							activity.baseProgress.setProgress(100);
							activity.baseText.setText(item.getString("financevalue") + "份");
						}
						// 估值
						if (item.getString("assessvalue") == null || "null".equals(
								new StringBuilder(String.valueOf(item.getString("assessvalue"))).toString().trim())) {
							activity.videoText.setText("未估值");
						} else {
							activity.videoProgress.setProgress(100);
							activity.videoText.setText(item.getString("assessvalue") + "百万");
						}
						// 比分
						if (item.getString("scorevalue") == null || "null".equals(
								new StringBuilder(String.valueOf(item.getString("scorevalue"))).toString().trim())) {
							activity.pptText.setText("未比分");
						} else {
							activity.pptProgress.setProgress(100);
							activity.pptText.setText(item.getString("scorevalue") + "分");
						}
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
