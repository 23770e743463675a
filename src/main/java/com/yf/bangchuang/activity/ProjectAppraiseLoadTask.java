package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.ProjectListAdapter;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.model.ProjectRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Loads one page of assessed projects for ProjectAppraiseListActivity and appends it to the
 * activity's projects list.
 */
class ProjectAppraiseLoadTask extends AsyncTask<Void, Void, Boolean> {
	private final ProjectAppraiseListActivity activity;
	ProjectAppraiseLoadTask(ProjectAppraiseListActivity a) { activity = a; }
	/** The activity's requestId when this load started; a later list reset makes it stale. */
	private int requestId;

	@Override
	protected Boolean doInBackground(Void... params) { return fetchProjectList(params); }

	@Override
	protected void onPostExecute(Boolean result) { showResult(result); }

	@Override
	protected void onPreExecute () {
		super.onPreExecute();
		requestId = activity.requestId;
		activity.showLoading("\u6b63\u5728\u52aa\u529b\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u5019...");
	}

	/**
	 * Runs off the UI thread. Returns true when a response arrived and was parsed; read or JSON
	 * errors are logged and return false.
	 */
	protected Boolean fetchProjectList(Void... params) {
		Boolean result = false;
		HttpResponse response = null;
		JsonObject parameter = new JsonObject();
		parameter.addProperty("cityid", BaseApplication.getApp().getCity());
		parameter.addProperty("type", activity.orderType);
		// minid carries minId, which showResult sets to the proid of the last loaded project, so
		// each request continues after the previous page.
		parameter.addProperty("minid", activity.minId);
		parameter.addProperty("limit", "10");
		parameter.addProperty("industryid", activity.industryId);

		try { response = activity.requestUrl("projectapi.php?token=API_TOKEN&action=getassessprojectlist&data=" + URLEncoder.encode(parameter.toString(), "UTF-8")); }
		catch (UnsupportedEncodingException e) {  e.printStackTrace(); }

		if(response != null) {
			try {
				HttpEntity entity = response.getEntity();
				String content = EntityUtils.toString(entity, "utf-8");
				activity.projectRet = activity.gson.fromJson(content, ProjectRet.class);
			} catch (com.google.gson.JsonSyntaxException e) { e.printStackTrace(); return false; }
			catch (ParseException e) { e.printStackTrace(); return false; }
			catch (IOException e) { e.printStackTrace(); return false; }
			result = true;
		}

		return result;
	}

	/**
	 * Runs on the UI thread after fetchProjectList.
	 */
	protected void showResult(Boolean result) {
		// The list was reset after this load started: its reply is dropped, and the newer load
		// hides the loading dialog.
		if (requestId != activity.requestId) {
			return;
		}
		super.onPostExecute(result);
		activity.hideLoading();

		if(result) {
			if(activity.projectRet != null) {
				for(ProjectModel model : activity.projectRet.getMsg())
					activity.projects.add(model);

				// 根据最小编号刷新列表
				if(activity.projects.size() > 0)
					activity.minId = activity.projects.get(activity.projects.size() - 1).getProid();

				// An empty page turns pull-to-load off; any non-empty page turns it back on.
				if(activity.projectRet.getMsg().size() == 0) activity.listView.setPullLoadEnable(false);
				else activity.listView.setPullLoadEnable(true);
			} else activity.showToast("\u6ca1\u6709\u66f4\u591a\u5185\u5bb9\u4e86\uff01");

			// Only the first successful load creates and sets the adapter, and pageIndex 1 marks
			// that as done. Its page-size check then overrides the setting above: with a page size
			// of 10 and 7 projects, pull-to-load is off.
			if(activity.pageIndex == 0) {
				activity.pageIndex = 1;
				activity.projectAdapter = new ProjectListAdapter(activity.application, activity, activity.projects, 2, activity.screenWidth, activity.density);
				activity.listView.setAdapter(activity.projectAdapter);

				if(activity.projects.size() < activity.application.getPageSize())
					activity.listView.setPullLoadEnable(false);
				else activity.listView.setPullLoadEnable(true);
			} else activity.projectAdapter.notifyDataSetChanged();
		} else activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
	}
}
