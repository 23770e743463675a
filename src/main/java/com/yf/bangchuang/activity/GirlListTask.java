package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.UserListAdapter;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Loads one page of the user list, appends it to the activity's userList and moves minId forward
 * for the next page.
 */
class GirlListTask extends AsyncTask<Void, Void, Boolean> {

	final CollegeMyKnowListActivity activity;

	GirlListTask(CollegeMyKnowListActivity activity) {
		this.activity = activity;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.showLoading("正在获取女神列表…");
	}

	/**
	 * Returns true once any response arrives. A failed parse never reaches the assignment, so
	 * userListRet keeps its earlier value.
	 */
	protected Boolean doInBackground(Void[] voids) {
		HttpResponse response;
		JsonObject params = new JsonObject();
		params.addProperty("cityid", "0");
		// minId is the paging cursor. onPostExecute sets it to the UID of the last loaded user.
		params.addProperty("minid", this.activity.minId);
		params.addProperty("limit", "20");
		params.addProperty("usertype", this.activity.userType);
		params.addProperty("type", "3");
		params.addProperty("isindex", "1");
		if (BaseApplication.loginUserModel.getUID() == null)
			params.addProperty("uid", "0");
		else
			params.addProperty("uid", BaseApplication.loginUserModel.getUID());
		try {
			response = this.activity.requestData(
					"projectapi.php?token=YOUR_API_TOKEN&action=getgirllist&data="
							+ URLEncoder.encode(params.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			response = null;
		}
		if (response != null) {
			try {
				String json = EntityUtils.toString(response.getEntity(), "utf-8");
				this.activity.userListRet = (UserListRet) this.activity.gson
						.fromJson(json, UserListRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Any response counts as reached, even if it could not be parsed
			return Boolean.valueOf(true);
		}
		return Boolean.valueOf(false);
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		this.activity.hideLoading();
		if (result.booleanValue()) {
			if (this.activity.userListRet != null) {
				Iterator<User> iterator = this.activity.userListRet.getMsg()
						.iterator();
				while (iterator.hasNext()) {
					User user = (User) iterator.next();
					this.activity.userList.add(user);
				}
				// Example: once 20 users are loaded, minId becomes the UID at index 19.
				if (this.activity.userList.size() > 0) {
					this.activity.minId = ((User) this.activity.userList
							.get(-1 + this.activity.userList.size())).getUID();
				}
				// A page with no users turns off pull-to-load-more.
				if (this.activity.userListRet.getMsg().size() == 0)
					CollegeMyKnowListActivity.listView.setPullLoadEnable(false);
				else
					CollegeMyKnowListActivity.listView.setPullLoadEnable(true);
			} else {
				this.activity.showToast("没有更多内容了！");
			}
			// The adapter is only created on the first load
			if (this.activity.initState != 0)
				return;
			// Later pages only add to userList and never build a new adapter.
			this.activity.initState = 1;
			this.activity.adapter = new UserListAdapter(this.activity, 4,
					this.activity.userList, this.activity.imageLoader,
					this.activity.density);
			CollegeMyKnowListActivity.listView.setAdapter(this.activity.adapter);
			// Fewer than 20 users on the first load, the requested limit, means there is no
			// further page.
			if (this.activity.userList.size() < 20)
				CollegeMyKnowListActivity.listView.setPullLoadEnable(false);
			else {
				CollegeMyKnowListActivity.listView.setPullLoadEnable(true);
			}
		} else {
			this.activity.showToast("服务器超时或连接失败！");
		}
	}
}
