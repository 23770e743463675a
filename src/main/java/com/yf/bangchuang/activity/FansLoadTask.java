/*
 * Fetches the logged-in user's list with attentiontype 2 from the friends action and, on success,
 * replaces BaseApplication.contactUsers with it. doInBackground requests and parses through
 * fetchList. applyResult runs on the UI thread via onPostExecute. activity.userListRet carries the
 * parsed result between the two. Unlike the similar loaders, it shows no loading indicator.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * 参数：uid,usertype,attentiontype
 * 
 */
class FansLoadTask extends AsyncTask<Void, Void, Boolean> {
	FansLoadTask(ContactsGroupActivity contactsGroupActivity) {
		activity = contactsGroupActivity;
	}

	final ContactsGroupActivity activity;

	protected void onPostExecute(Boolean result) {
		applyResult(result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return fetchList(params);
	}

	protected Boolean fetchList(Void[] params) {
		HttpResponse httpResponse = null;
		JsonObject object = new JsonObject();
		// Sent as URL-encoded JSON in the data parameter: uid of the logged-in user, usertype "0",
		// attentiontype "2".
		object.addProperty("uid", BaseApplication.loginUserModel.getUID());
		object.addProperty("usertype", "0");
		object.addProperty("attentiontype", "2");
		try {
			String data = "&action=friends&data="
					+ URLEncoder.encode(object.toString(), "UTF-8");
			httpResponse = activity.requestApi(data);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// userListRet is not reset before parsing here, so a read or parse failure leaves its
		// earlier value in place, and the method still returns true.
		if (httpResponse != null) {
			try {
				String res = EntityUtils.toString(httpResponse.getEntity(),
						"utf-8");
				activity.userListRet = activity.gson.fromJson(res,
						UserListRet.class); // 解析服务器端返回的结果

			} catch (com.google.gson.JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// true means only that a response arrived.
			return true;

		} else {
			return false;
		}
	}

	protected void applyResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			if (activity.userListRet != null) {
				// The old list is emptied before the field points at the new one, so any holder of
				// the old reference sees it empty.
				BaseApplication.contactUsers.clear();
				BaseApplication.contactUsers = activity.userListRet.getMsg();
			} else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
