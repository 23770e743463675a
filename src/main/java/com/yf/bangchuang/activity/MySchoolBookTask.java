/*
 * Loads the logged-in user's book list and shows it with a CollegeListAdapter in mode 2.
 * onPreExecute shows a loading message. fetchBookList sends the uid to getbookdataforperson and
 * parses the reply into the activity's collegeRet. applyBookList hides the loading message and
 * then either swaps the list adapter or shows a toast.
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

class MySchoolBookTask extends AsyncTask<Void, Void ,Boolean> {
	private final MySchoolListActivity activity;

	MySchoolBookTask(MySchoolListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return this.fetchBookList(params);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		this.applyBookList(success);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.showLoading("正在书箱列表…");
	}

	protected Boolean fetchBookList(Void... params) {
		Boolean success = true;
		JsonObject jsonObject = new JsonObject();
		HttpResponse response = null;
		jsonObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		try {
			response = this.activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getbookdataforperson&data="
					+ URLEncoder.encode(jsonObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			response = null;
		}
		if (response != null) {
			// Cleared before parsing, so a failed parse leaves null rather than an earlier list,
			// and applyBookList then reports no content.
			this.activity.collegeRet = null;
			try {
				this.activity.collegeRet = this.activity.gson.fromJson(
						EntityUtils.toString(response.getEntity(), "utf-8"),
						CollegeRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// True whenever a response arrived; a body that could not be read or parsed shows up
			// as a null collegeRet instead.
			success = true;
		} else {
			success = false;
		}
		return success;
	}

	protected void applyBookList(Boolean success) {
		super.onPostExecute(success);
		// Hidden before the outcome is checked, so the loading message goes away on every path.
		this.activity.hideLoading();
		if (success) {
			if (null != this.activity.collegeRet) {
				// The adapter is rebuilt on each load instead of being updated in place.
				this.activity.colleges = this.activity.collegeRet.getMsg();
				this.activity.collegeAdapter = new CollegeListAdapter(
						this.activity.application, this.activity,
						this.activity.colleges, 2,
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
