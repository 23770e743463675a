package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.AttentionAdapter;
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
 * Loads one page of the user list, appends it to the activity's users and moves lastItemId forward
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
	 * Returns true once any response arrives. A failed parse leaves result null.
	 */
	protected Boolean doInBackground(Void[] voids) {
		HttpResponse response;
		JsonObject params = new JsonObject();
		params.addProperty("cityid", "0");
		// lastItemId is the paging cursor. onPostExecute sets it to the UID of the last loaded user.
		params.addProperty("minid", this.activity.lastItemId);
		params.addProperty("limit", "20");
		params.addProperty("usertype", this.activity.statusType);
		params.addProperty("type", "3");
		params.addProperty("isindex", "1");
		if (BaseApplication.loginUserModel.getUID() == null)
			params.addProperty("uid", "0");
		else
			params.addProperty("uid", BaseApplication.loginUserModel.getUID());
		try {
			response = this.activity.fetchResponse(
					"projectapi.php?token=YOUR_API_TOKEN&action=getgirllist&data="
							+ URLEncoder.encode(params.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			response = null;
		}
		if (response != null) {
			this.activity.result = null;
			try {
				String json = EntityUtils.toString(response.getEntity(), "utf-8");
				this.activity.result = this.activity.gson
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
			if (this.activity.result != null) {
				Iterator<User> iterator = this.activity.result.getMsg()
						.iterator();
				while (iterator.hasNext()) {
					User user = iterator.next();
					this.activity.users.add(user);
				}
				// Example: once 20 users are loaded, lastItemId becomes the UID at index 19.
				if (this.activity.users.size() > 0) {
					this.activity.lastItemId = this.activity.users
							.get(-1 + this.activity.users.size()).getUID();
				}
				// A page with no users turns off pull-to-load-more.
				if (this.activity.result.getMsg().size() == 0)
					this.activity.listView.setPullLoadEnable(false);
				else
					this.activity.listView.setPullLoadEnable(true);
			} else {
				this.activity.showToast("没有更多内容了！");
			}
			// The adapter is only created on the first load
			if (this.activity.pageIndex != 0) {
				this.activity.adapter.notifyDataSetChanged();
				return;
			}
			// Later pages only add to users and never build a new adapter.
			this.activity.pageIndex = 1;
			this.activity.adapter = new AttentionAdapter(this.activity, 4,
					this.activity.users, 0,
					this.activity.density);
			this.activity.listView.setAdapter(this.activity.adapter);
			// Fewer than 20 users on the first load, the requested limit, means there is no
			// further page.
			if (this.activity.users.size() < 20)
				this.activity.listView.setPullLoadEnable(false);
			else {
				this.activity.listView.setPullLoadEnable(true);
			}
		} else {
			this.activity.showToast("服务器超时或连接失败！");
		}
	}
}
