/*
 * Loads the project's finance summary into the same three labels and bars that PersonProjectTask
 * writes. doInBackground sends the project id to the getsuccessprojectlistdetail action and keeps
 * the raw reply in the shared replyText. onPostExecute hides the loading indicator and reads the
 * first msg entry. It shows money with 万, rounds with 轮 and totalscore with 分, and sets each bar
 * to 100 when a value is present.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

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
 * 融资信息后台任务
 */
class ProjectStatsTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * 协作组件
	 */
	final ProjectAllInfoActivity activity;

	/**
	 * 构造融资信息后台任务
	 * 
	 * @param activity 项目首页活动
	 */
	ProjectStatsTask(ProjectAllInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// 缓存清空
		activity.replyText = "";
	}

	/**
	 * 从网上获取项目融资数据列表
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("proid", activity.projectId);

		HttpResponse response = null;
		try {
			response = activity
					.fetchResponse("projectapi.php?token=API_TOKEN&action=getsuccessprojectlistdetail&data="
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
			// True only means a response arrived; an unreadable body leaves replyText empty, which
			// ends in the timeout toast.
			return true;
		}
		return false;
	}

	/**
	 * 展示融资进度
	 */
	@Override
	protected void onPostExecute(Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		activity.hideLoading();
		if (isSuccess) {
			if (!"".equals(activity.replyText)) {
				try {
					JSONObject jsonObj = new JSONObject(activity.replyText);
					// ret is compared as the raw object, so a ret that is not the string "success"
					// takes the placeholder branch below.
					if ("success".equals(jsonObj.get("ret"))) {
						JSONArray jbMsg = new JSONArray(jsonObj.get("msg").toString());
						// Only the first msg entry is used; an empty array or a missing key throws
						// and is caught, stopping the remaining updates with the timeout toast.
						JSONObject item = jbMsg.getJSONObject(0);
						// 融资金额
						if ("null"
								.equals(new StringBuilder(String.valueOf(item.getString("money"))).toString().trim())
								|| "".equals(new StringBuilder(String.valueOf(item.getString("money"))).toString()
										.trim())) {
							activity.baseText.setText("未融资");
						} else {
							activity.baseProgress.setProgress(100);
							activity.baseText.setText(item.getString("money") + "万");
						}
						// 轮次
						if ("null".equals(
								new StringBuilder(String.valueOf(item.getString("rounds"))).toString().trim())
								|| "".equals(new StringBuilder(String.valueOf(item.getString("rounds"))).toString()
										.trim())) {
							activity.videoText.setText("未估值");
						} else {
							activity.videoProgress.setProgress(100);
							activity.videoText.setText(item.getString("rounds") + "轮");
						}
						// 总分
						if ("null".equals(
								new StringBuilder(String.valueOf(item.getString("totalscore"))).toString().trim())
								|| "".equals(new StringBuilder(String.valueOf(item.getString("totalscore"))).toString()
										.trim())) {
							activity.pptText.setText("未比份");
						} else {
							activity.pptProgress.setProgress(100);
							activity.pptText.setText(item.getString("totalscore") + "分");
						}
					} else {
						// Placeholders are written only to the labels; the progress bars keep
						// whatever they showed before.
						activity.baseText.setText("?份");
						activity.videoText.setText("?百万");
						activity.pptText.setText("?分");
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
