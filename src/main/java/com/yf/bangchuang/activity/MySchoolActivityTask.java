/*
 * Loads the logged-in user's school activity list and shows it in the activity's list view.
 * onPreExecute copies the activity's type and shows a loading message. fetchActivityList sends the
 * uid with an ispublish filter to getschooldataforperson and parses the reply into collegeRet.
 * applyActivityList then builds a CollegeListAdapter from it. collegeRet and colleges are fields
 * of the activity, and the book list task writes them too.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.CollegeListAdapter;
import com.yf.bangchuang.model.CollegeRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class MySchoolActivityTask extends AsyncTask<Void, Void ,Boolean> {
	private final MySchoolListActivity activity;
	/**
	 * Copied on the UI thread in onPreExecute, so the background request uses the type current
	 * when the task started.
	 */
	private String type;

	MySchoolActivityTask(MySchoolListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return this.fetchActivityList(params);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		this.applyActivityList(success);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.type = this.activity.type;
		this.activity.showLoading("正在活动列表…");
	}

	protected Boolean fetchActivityList(Void... params) {
		Boolean success = true;
		JsonObject jsonObject = new JsonObject();
		HttpResponse response = null;
		jsonObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		// Type "1" sends ispublish "1", type "2" sends "0", and any other type sends no filter.
		if ("1".equals(this.type)) {
			jsonObject.addProperty("ispublish", "1");
		}
		if ("2".equals(this.type)) {
			jsonObject.addProperty("ispublish", "0");
		}
		try {
			response = this.activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getschooldataforperson&data="
					+ URLEncoder.encode(jsonObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			response = null;
		}
		if (response != null) {
			try {
				// collegeRet is not cleared first, but a read or parse error returns false, so a
				// value left from an earlier load is not shown; an empty body parsed to null leads
				// to the no-content toast.
				this.activity.collegeRet = this.activity.gson.fromJson(
						EntityUtils.toString(response.getEntity(), "utf-8"),
						CollegeRet.class);
				// A missing response or an unreadable body counts as failure. applyActivityList
				// checks whether a result was parsed.
				success = true;
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				success = false;
			} catch (ParseException e) {
				e.printStackTrace();
				success = false;
			} catch (IOException e) {
				e.printStackTrace();
				success = false;
			}
		} else {
			success = false;
		}
		return success;
	}

	protected void applyActivityList(Boolean success) {
		super.onPostExecute(success);
		this.activity.hideLoading();
		if (success) {
			if (null != this.activity.collegeRet) {
				this.activity.colleges = this.activity.collegeRet.getMsg();
				// Mode 1 is passed to the adapter here, while the book list passes 2.
				this.activity.collegeAdapter = new CollegeListAdapter(
						this.activity.application, this.activity,
						this.activity.colleges, 1,
						this.activity.screenWidth, this.activity.density);
				this.activity.listView.setAdapter(this.activity.collegeAdapter);
			} else {
				this.activity.showToast("没有更多内容了！");
			}
		} else {
			this.activity.showToast("服务器超时或连接失败！");
		}
	}
}
