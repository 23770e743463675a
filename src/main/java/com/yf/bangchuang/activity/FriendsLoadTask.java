/*
 * Sends the same request as the followers loader (friends action, attentiontype 1), but for
 * ContactsGroupActivity. On success it replaces BaseApplication.userListCache, rebuilds the
 * contact list and then calls onContactsLoaded. Parsing happens in doInBackground into
 * activity.userListRet; applyResult runs on the UI thread and hides the indicator shown in
 * onPreExecute.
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
class FriendsLoadTask extends AsyncTask<Void, Void, Boolean> {
	FriendsLoadTask(ContactsGroupActivity contactsGroupActivity) {
		activity = contactsGroupActivity;
	}

	final ContactsGroupActivity activity;

	protected void onPostExecute(Boolean result) {
		applyResult(result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading("正在关注我的人列表....");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return fetchList(params);
	}

	/**
	 * Returns false only when requestApi gave no response. Read or parse failures are printed and
	 * still return true, with userListRet left null.
	 */
	protected Boolean fetchList(Void[] params) {
		HttpResponse httpResponse = null;
		JsonObject object = new JsonObject();
		// Sent as URL-encoded JSON: uid of the logged-in user, usertype "0", attentiontype "1".
		object.addProperty("uid", BaseApplication.loginUserModel.getUID());
		object.addProperty("usertype", "0");
		object.addProperty("attentiontype", "1");
		try {
			String data = "&action=friends&data="
					+ URLEncoder.encode(object.toString(), "UTF-8");
			httpResponse = activity.requestApi(data);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (httpResponse != null) {
			// Cleared first so a stale result cannot pass as this request's.
			activity.userListRet = null;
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
			return true;

		} else {
			return false;
		}
	}

	protected void applyResult(Boolean result) {
		super.onPostExecute(result);
		activity.hideLoading();
		if (result) {
			if (activity.userListRet != null) {
				// The old list is emptied before the field is repointed, so any holder of the old
				// reference sees it empty.
				BaseApplication.userListCache.clear();
				BaseApplication.userListCache = activity.userListRet.getMsg();
				// refreshContactList runs before onContactsLoaded, and both run only after the
				// cache holds the new list.
				activity.refreshContactList();
				activity.onContactsLoaded();
			} else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
