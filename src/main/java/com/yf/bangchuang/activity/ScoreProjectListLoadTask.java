/*
 * Loads one page of scored projects into ProjectScoreListActivity's list and pages onward by
 * minid. requestScoreProjects sends the city, sortOrder, lastId, a limit of 10 and
 * selectedIndustryId through activity.fetchResponse on a background thread, then parses the reply
 * into projectRet. showScoreProjects appends the results to projects and moves lastId to the last
 * project's proid. It then creates the adapter for a first page (pageIndex 0) or notifies the
 * existing one. A fresh load needs lastId "0", pageIndex 0 and an empty projects, as the tab
 * listener sets.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.ProjectScoreAdapter;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.model.ProjectRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class ScoreProjectListLoadTask extends AsyncTask<Void, Integer, Boolean> {
	final ProjectScoreListActivity activity;

	ScoreProjectListLoadTask(ProjectScoreListActivity act) {
		this.activity = act;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return requestScoreProjects(params); 
	}
	
	
	
	
	@Override
	protected void onPostExecute(Boolean result) {
		showScoreProjects(result);
	}




	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading("正在努力加载中，请稍候...");
	}



	protected Boolean requestScoreProjects(Void... params)  {
		JsonObject jObject = new JsonObject();
		
		jObject.addProperty("cityid", BaseApplication.getApp().getCity());
		jObject.addProperty("type", activity.sortOrder);
		// minid carries the proid of the last project loaded so far, or "0" before the first page.
		jObject.addProperty("minid", activity.lastId);
		jObject.addProperty("limit", "10");
		jObject.addProperty("industryid", activity.selectedIndustryId);
		HttpResponse resp = null;
		try {
			resp = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getscoreprojectlist&data=" + URLEncoder.encode(jObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		if (resp != null) {
			try {
				activity.projectRet = activity.gson.fromJson(EntityUtils.toString(resp.getEntity(), "utf-8"), ProjectRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				// Read and parse failures return false, which leads to the connection-failure
				// toast.
				return false;
			} catch (ParseException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			
			return true;
		} else {
			return false;
		}
		
	}
	
	protected void showScoreProjects(Boolean result) {
		super.onPostExecute(result);
		activity.hideLoading();
		if (result) {
			if (activity.projectRet != null) {
				for(ProjectModel pm : activity.projectRet.getMsg()) {
					activity.projects.add(pm);
				}
				if (activity.projects.size() > 0) {
					// lastId follows the last item of the whole list, not just this batch; an
					// empty list keeps the previous value.
					activity.lastId = activity.projects.get(activity.projects.size() - 1).getProid();
				}
				
				// An empty batch turns pull-to-load off and any items turn it back on; on a first
				// page the check below can override this.
				if (activity.projectRet.getMsg().size() == 0) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
				
				
			} else {
				activity.showToast("没有更多内容了！");
			}
			
			// pageIndex 0 means this list has no adapter yet: one is created, and pageIndex
			// becomes 1 so later pages only notify.
			if (activity.pageIndex == 0) {
				activity.pageIndex = 1;
				activity.adapter = new ProjectScoreAdapter(
						activity.application, activity, 
						activity.projects, 
						2,
						activity.screenWidth, activity.density);
				activity.listView.setAdapter(activity.adapter);
				// A first page with fewer projects than the application's page size has nothing
				// further, so pull-to-load is switched off.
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
