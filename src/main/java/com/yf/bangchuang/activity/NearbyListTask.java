/*
 * Fetches the users near the logged-in user and shows them in the activity's list. fetchNearbyList
 * sends the uid to getnearbylist and parses the reply into userListResult. It returns false on a
 * missing response or on any read or parse error. applyNearbyList then replaces users, builds an
 * AttentionAdapter in mode 3 and hides the title layout; when nothing was found, it shows a toast
 * and reveals the title layout instead.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.AttentionAdapter;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class NearbyListTask extends AsyncTask<Void, Void, Boolean> {
	private final NearbyActivity activity;

	NearbyListTask(NearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return this.fetchNearbyList(params);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		this.applyNearbyList(success);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Boolean fetchNearbyList(Void... params) {
		Boolean success = true;
		JsonObject jsonObject = new JsonObject();
		HttpResponse response = null;
		jsonObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		try {
			response = this.activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getnearbylist&data="
					+ URLEncoder.encode(jsonObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			response = null;
		}
		// userListResult is not cleared first; a read or parse error returns false before
		// applyNearbyList reads it, so a result left from an earlier load is not shown.
		if (response != null) {
			try {
				this.activity.userListResult = this.activity.gson.fromJson(
						EntityUtils.toString(response.getEntity(), "utf-8"),
						UserListRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				return false;
			} catch (ParseException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			// A missing or unreadable response counts as failure. The parsed result is checked on
			// the UI thread.
			success = true;
		} else {
			success = false;
		}
		return success;
	}

	protected void applyNearbyList(Boolean success) {
		super.onPostExecute(success);
		// Hidden before the outcome is checked, so it goes away on every path.
		this.activity.hideLoading();
		if (success) {
			if (null != this.activity.userListResult) {
				// users is replaced even when the list is empty, while the adapter is only rebuilt
				// for a non-empty list; row positions used elsewhere index into this list.
				this.activity.users = this.activity.userListResult.getMsg();
				if (this.activity.users.size() > 0) {
					this.activity.userAdapter = new AttentionAdapter(
							this.activity, 3, this.activity.users,
							this.activity.screenWidth, this.activity.density);
					this.activity.userList
							.setAdapter(this.activity.userAdapter);
					// The title layout is shown only when no users are listed.
					this.activity.titleLayout.setVisibility(View.GONE);
				} else {
					this.activity.showToast("抱歉，暂时没有找到你附近的人！");
					this.activity.titleLayout.setVisibility(View.VISIBLE);
				}
			} else {
				this.activity.showToast("抱歉，暂时没有找到你附近的人！");
				this.activity.titleLayout.setVisibility(View.VISIBLE);
			}
		} else {
			this.activity.showToast("服务器超时或连接失败！");
		}
	}
}
