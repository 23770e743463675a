/*
 * Fetches one project's scoring details in the background and hands them to
 * ProjectScoreMainActivity. onPreExecute shows a loading message. requestProjectDetail sends
 * activity.projectId and the user's UID through activity.sendRequest and parses the reply into
 * activity.detailRet. showProjectDetail then runs on the UI thread: it hides the message and, on a
 * "success" reply, fills activity.details, builds the pages and selects page 0.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.ProjectDetailRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class ProjectDetailLoadTask extends AsyncTask<Void, Integer, Boolean> {
	final ProjectScoreMainActivity activity;
	
	ProjectDetailLoadTask(ProjectScoreMainActivity act) {
		this.activity = act;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return requestProjectDetail(params); 
	}
	
	
	
	
	@Override
	protected void onPostExecute(Boolean result) {
		showProjectDetail(result);
	}




	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading("正在获取项目详情");
	}



	protected Boolean requestProjectDetail(Void... params)  {
		JsonObject jObject = new JsonObject();
		jObject.addProperty("proid", activity.projectId);
		// When getUID returns null, "0" is sent in its place, so the uid field is present either
		// way.
		if (BaseApplication.loginUserModel.getUID() == null) {
			jObject.addProperty("uid", "0");
		} else {
			jObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		}



		HttpResponse resp = null;
		try {
			// The JSON goes URL-encoded as the data query parameter; if encoding throws, resp
			// stays null and the task yields false.
			resp = activity.sendRequest("api.php?token=YOUR_API_TOKEN&action=financestandarddetail&data=" + URLEncoder.encode(jObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (resp != null) {
			try {
				activity.detailRet = activity.gson.fromJson(EntityUtils.toString(resp.getEntity(), "utf-8"), ProjectDetailRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// true only says a response arrived, since read and parse errors are caught above;
			// showProjectDetail then judges the reply by detailRet.
			return true;
		} else {
			return false;
		}

	}

	protected void showProjectDetail(Boolean result) {
		activity.hideLoading();
		super.onPostExecute(result);
		if (result) {
			if (activity.detailRet != null) {
				// A reply whose ret is not "success" leaves the screen as it is and shows no
				// message.
				if ("success".equals(activity.detailRet.getRet())) {
					activity.details = activity.detailRet.getMsg();
					activity.initPages();
					activity.pager.setCurrentItem(0);
					// Page 0 is recorded as visited so ScoreMainPageChangeListener has a previous
					// page to look back at after the first swipe.
					activity.visitedPages.add("0");



				}


			} else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
