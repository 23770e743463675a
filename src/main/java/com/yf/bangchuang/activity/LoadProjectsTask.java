package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.ProjectListAdapter;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.model.ProjectRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class LoadProjectsTask extends AsyncTask<Void, Void, Boolean> {
	final ProjectAllListActivity activity;
	/** The activity's requestId when this load started; a later list reset makes it stale. */
	final int requestId;

	LoadProjectsTask(ProjectAllListActivity activity) {
		this.activity = activity;
		this.requestId = activity.requestId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading("正在努力加载中，请稍候...");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return requestProjectList(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The list was reset after this load started: its reply is dropped, and the newer load
		// hides the loading dialog.
		if (requestId != activity.requestId) {
			return;
		}
		applyProjectList(result);
	}

	/**
	 * Requests up to 10 projects after the cursor minId, sent as minid, filtered by sortType and
	 * industryId. A cursor of "0" asks for the first page.
	 */
	protected Boolean requestProjectList(Void... params) {
		Boolean success = false;
		JsonObject parameter = new JsonObject();
		parameter.addProperty("cityid", BaseApplication.getApp().getCity());
		parameter.addProperty("type", activity.sortType);
		parameter.addProperty("minid", activity.minId);
		parameter.addProperty("limit", "10");
		parameter.addProperty("industryid", activity.industryId);
		HttpResponse httpResponse = null;
			try {
				String param = URLEncoder.encode(parameter.toString(), "UTF-8");
				httpResponse = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getallprojectlist&data=" + param);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

		// True as soon as any response exists. If reading or parsing fails, projectRet stays
		// null.
		if (httpResponse != null) {
			success = true;
			activity.projectRet = null;
			try {
				activity.projectRet = activity.gson.fromJson(EntityUtils.toString(httpResponse.getEntity(), "utf-8"), ProjectRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	/**
	 * UI thread. Appends the page and moves the cursor to the last project's proid, so the next
	 * load continues after it. Pull-to-load stays on only while a page returns items.
	 */
	protected void applyProjectList(Boolean result){
		super.onPostExecute(result);
		activity.hideLoading();
		if (result) {
			if (activity.projectRet != null) {
				for (ProjectModel projectModel : activity.projectRet.getMsg()) {

					activity.projects.add(projectModel);
				}
				if (activity.projects.size() > 0) {
					activity.minId = activity.projects.get(activity.projects.size() - 1).getProid();

				}
				if (activity.projectRet.getMsg().size() == 0) {

					activity.listView.setPullLoadEnable(false);

				} else {

					activity.listView.setPullLoadEnable(true);

				}
			} else {
				activity.showToast("没有更多内容了！");
			}
			// Only the first load (page 0) builds the adapter. It then enables pull-to-load only
			// when the list already holds at least the application's page size. Later loads add to
			// the list that adapter was built on and notify it.
			if (activity.page == 0) {
				activity.page = 1;
				activity.adapter = new ProjectListAdapter(activity.application, activity, activity.projects, 1, activity.screenWidth,activity.density);
				activity.listView.setAdapter(activity.adapter);
				if (activity.projects.size() < activity.application.getPageSize()) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
			} else {
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
