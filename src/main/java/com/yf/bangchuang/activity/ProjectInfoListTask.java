/*
 * Loads one of five lists for MyProjectInfoActivity in the background and shows it in the
 * activity's list view. The activity's type string picks both the API action and adapterType.
 * doInBackground fills activity.ret, and onPostExecute turns ret.getMsg() into a new
 * UserTrendsAdapter. Type, adapterType, ret, messages and adapter all live on the activity, so the
 * task reads and writes that state directly.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.UserTrendsAdapter;
import com.yf.bangchuang.model.Ret;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class ProjectInfoListTask extends AsyncTask<Void, Void, Boolean> {
	final MyProjectInfoActivity activity;

	ProjectInfoListTask(MyProjectInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleProjectInfoListResult(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return requestProjectInfoList(params);
	}

	@SuppressWarnings("deprecation")
	protected Boolean requestProjectInfoList(Void... params) {
		JsonObject json = new JsonObject();
		// Type "5" sends no uid; every other type is scoped to the logged-in user's UID.
		if (!"5".equals(this.activity.type)) {
			json.addProperty("uid", BaseApplication.loginUserModel.getUID());
		}
		// Type "4" sends neither minid nor limit; the others ask from id 0 with a limit of 1000.
		// Example: type "3" yields {"uid":…,"minid":"0","limit":"1000"}.
		if (!"4".equals(this.activity.type)) {
			json.addProperty("minid", "0");
			json.addProperty("limit", "1000");
		}
		HttpResponse response = null;
		try {
			// The five checks are separate ifs on exclusive values, so at most one request is
			// sent; a type outside "1" to "5" leaves response null and the task returns false.
			if ("1".equals(this.activity.type)) {
				response = this.activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=collectslist&data="
						+ URLEncoder.encode(json.toString(), "UTF-8"));
				// adapterType is set on the background thread and read in onPostExecute to pick
				// the UserTrendsAdapter layout; types "1" and "2" both use 2, "3" uses 5, "4" uses
				// 6 and "5" uses 7.
				this.activity.adapterType = 2;
			}
			if ("2".equals(this.activity.type)) {
				response = this.activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=mycxlist&data="
						+ URLEncoder.encode(json.toString(), "UTF-8"));
				this.activity.adapterType = 2;
			}
			if ("3".equals(this.activity.type)) {
				// The log line shows the JSON unencoded, while the request carries the URL-encoded
				// form.
				Log.i("MyProjectInfo",
						"url:projectapi.php?action=myprojectlist&data="
								+ json.toString());
				response = this.activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=myprojectlist&data="
						+ URLEncoder.encode(json.toString(), "UTF-8"));
				this.activity.adapterType = 5;
			}
			if ("4".equals(this.activity.type)) {
				response = this.activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=myzckjlist&data="
						+ URLEncoder.encode(json.toString(), "UTF-8"));
				this.activity.adapterType = 6;
			}
			if ("5".equals(this.activity.type)) {
				response = this.activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getbcnewslist&data="
						+ URLEncoder.encode(json.toString(), "UTF-8"));
				this.activity.adapterType = 7;
			}
		} catch (UnsupportedEncodingException e) {
			// An encoding failure leaves response null, which falls through to the false result.
			e.printStackTrace();
		}
		// A parse failure still returns true, so what onPostExecute shows depends on ret alone.
		if (response != null) {
			try {
				this.activity.ret = this.activity.gson.fromJson(
						EntityUtils.toString(response.getEntity(), "utf-8"),
						Ret.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				return true;
			} catch (ParseException e) {
				e.printStackTrace();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return true;
			}
			return true;
		} else {
			return false;
		}
	}

	protected void handleProjectInfoListResult(Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		if (isSuccess) {
			// A ret whose status is not "success" leaves the list as it was and shows no message.
			if (this.activity.ret != null) {
				if ("success".equals(this.activity.ret.getRet())) {
					// Each successful load replaces messages and builds a new adapter instead of
					// appending, so the list shows only the latest response.
					this.activity.messages = this.activity.ret.getMsg();
					this.activity.adapter = new UserTrendsAdapter(this.activity.application,
							this.activity, this.activity.messages,
							this.activity.adapterType);
					this.activity.listView.setAdapter(this.activity.adapter);
				}
			} else {
				this.activity.showToast("服务器超时或连接失败！");
			}
		} else {
			this.activity.showToast("服务器超时或连接失败！");
		}
	}
}
