/*
 * Fetches, through the friends action, a list of users for the logged-in user and stores it in the
 * shared BaseApplication.userListCache. onPreExecute shows a loading message. doInBackground posts
 * uid, usertype "0" and attentiontype "1" and parses the reply into activity.userListRet.
 * onPostExecute then replaces the cache and asks the activity to redraw its list.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class AttentionListTask extends AsyncTask<Void, Void, Boolean> {

	final ContactsActivity activity;

	AttentionListTask(ContactsActivity activity) {
		this.activity = activity;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.showLoading("正在关注我的人列表....");
	}

	protected Boolean doInBackground(Void[] voids) {
		HttpResponse response;
		JsonObject params = new JsonObject();
		// The UID is taken straight from the login model, with no "0" fallback for a null value.
		params.addProperty("uid", BaseApplication.loginUserModel.getUID());
		params.addProperty("usertype", "0");
		params.addProperty("attentiontype", "1");
		try {
			response = this.activity.requestData("&action=friends&data="
					+ URLEncoder.encode(params.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			response = null;
		}
		if (response != null) {
			try {
				// Parse and read failures are only logged and the task still returns true, so
				// onPostExecute can only spot them through userListRet being null.
				String json = EntityUtils.toString(response.getEntity(), "utf-8");
				this.activity.userListRet = this.activity.gson
						.fromJson(json, UserListRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return Boolean.valueOf(true);
		}
		return Boolean.valueOf(false);
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		this.activity.hideLoading();
		if (result.booleanValue()) {
			if (this.activity.userListRet != null) {
				// The old list is emptied before the reference is replaced, so any other holder of
				// the previous list sees it empty.
				BaseApplication.userListCache.clear();
				BaseApplication.userListCache = this.activity.userListRet
						.getMsg();
				this.activity.refreshUserList();
			} else {
				this.activity.showToast("服务器超时或连接失败！");
			}
		} else
			this.activity.showToast("服务器超时或连接失败！");
	}
}
