/*
 * Toggles the current user's favorite mark on the displayed project. doInBackground builds a JSON
 * body of project id, user UID and a type taken from collectState, and sends it URL-encoded in the
 * data parameter through the activity's fetchResponse. It stores the raw reply in the shared
 * replyText. onPostExecute parses that reply, shows a toast chosen by collectState when ret is
 * success, and then asks the activity to reload the favorite status.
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
 * 项目收藏任务
 */
class CollectTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * 协作组件
	 */
	final ProjectAllInfoActivity activity;

	/**
	 * 构造项目收藏任务
	 * 
	 * @param activity 项目信息首页活动
	 */
	CollectTask(ProjectAllInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// replyText is shared with the other project tasks; if it is still empty after the
		// request, that counts as failure.
		activity.replyText = "";
	}

	/**
	 * 提交项目收藏
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("proid", activity.projectId);
		// The UID is sent as read, with no guest fallback; Gson stores a null String as a JSON
		// null, unlike PersonProjectTask, which sends "0".
		jsonParams.addProperty("uid", BaseApplication.loginUserModel.getUID());
		// collectState is inverted into type: "1" sends type "2", "2" sends type "1"; any other value
		// sends no type.
		if ("1".equals(activity.collectState)) {
			jsonParams.addProperty("type", "2");
		}
		if ("2".equals(activity.collectState)) {
			jsonParams.addProperty("type", "1");
		}

		HttpResponse response = null;
		try {
			// UTF-8 is a charset every Java platform must support, so the catch is not expected to
			// run; if it did, response stays null and false is returned.
			response = activity.fetchResponse("api.php?token=API_TOKEN&action=projectcollect&data="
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
			// True is returned whenever a response object exists, even when reading its body
			// failed; in that case replyText is still the empty string set in onPreExecute, and
			// onPostExecute shows the timeout toast.
			return true;
		}
		return false;
	}

	/**
	 * 展示收藏结果
	 */
	@Override
	protected void onPostExecute(Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		if (isSuccess) {
			if (!"".equals(activity.replyText)) {
				try {
					JSONObject jsonObj = new JSONObject(activity.replyText);
					if ("success".equals(jsonObj.get("ret").toString())) {
						// collectState "2" reports a new favorite, and "1" a removed one.
						if ("2".equals(activity.collectState)) {
							activity.showToast("项目收藏成功！");
						}
						if ("1".equals(activity.collectState)) {
							activity.showToast("项目取消收藏成功！");
						}
					}
					// loadFavoriteStatus is called for every reply that parses as an object with a
					// ret key, whatever that ret is; a reply that is not JSON, or lacks ret,
					// throws before this call and shows the timeout toast instead.
					activity.loadFavoriteStatus();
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
