/*
 * Loads the logged-in user's list from getasksdataforperson and shows it with a
 * CollegeKnowListAdapter. onPreExecute copies the activity's type and shows a loading message.
 * fetchKnowList sends the uid and an isask filter and parses the reply into knowRet. applyKnowList
 * hides the loading message and then either swaps the list adapter or shows a toast.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.CollegeKnowListAdapter;
import com.yf.bangchuang.model.CollegeKnowRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class MySchoolKnowTask extends AsyncTask<Void, Void ,Boolean> {
	private final MySchoolListActivity activity;
	/**
	 * Copied in onPreExecute on the UI thread, so the background request uses the type current
	 * when the task started.
	 */
	private String type;

	MySchoolKnowTask(MySchoolListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return this.fetchKnowList(params);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		this.applyKnowList(success);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.type = this.activity.type;
		this.activity.showLoading("正在获取知乎列表…");
	}

	protected Boolean fetchKnowList(Void... params) {
		Boolean success = true;
		JsonObject jsonObject = new JsonObject();
		HttpResponse response = null;
		jsonObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		// Type "4" sends isask "1", type "5" sends "0", and any other type, such as "1", sends no
		// filter.
		if ("4".equals(this.type)) {
			jsonObject.addProperty("isask", "1");
		}
		if ("5".equals(this.type)) {
			jsonObject.addProperty("isask", "0");
		}
		try {
			response = this.activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getasksdataforperson&data="
					+ URLEncoder.encode(jsonObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			response = null;
		}
		if (response != null) {
			// Cleared first so a failed parse leaves null and is reported as no content, not shown
			// as an earlier list.
			this.activity.knowRet = null;
			try {
				this.activity.knowRet = this.activity.gson.fromJson(
						EntityUtils.toString(response.getEntity(), "utf-8"),
						CollegeKnowRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Only a missing response gives false; read and parse errors leave knowRet null
			// instead.
			success = true;
		} else {
			success = false;
		}
		return success;
	}

	protected void applyKnowList(Boolean success) {
		super.onPostExecute(success);
		this.activity.hideLoading();
		if (success) {
			if (null != this.activity.knowRet) {
				this.activity.knowModels = this.activity.knowRet.getMsg();
				this.activity.knowAdapter = new CollegeKnowListAdapter(
						this.activity.application, this.activity,
						this.activity.knowModels, 1,
						this.activity.screenWidth, this.activity.density);
				this.activity.listView.setAdapter(this.activity.knowAdapter);
			} else {
				this.activity.showToast("没有更多内容了！");
			}
		} else {
			this.activity.showToast("服务器超时或连接失败！");
		}
	}
}
