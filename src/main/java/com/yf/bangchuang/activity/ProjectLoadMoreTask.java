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

/**
 * Fetches up to 10 projects after the cursor minId and appends them to projects.
 */
class ProjectLoadMoreTask extends AsyncTask<Void, Void, Boolean>{

	final ProjectListActivity projectListActivity;
	/** The activity's requestId when this load started; a later list reset makes it stale. */
	final int requestId;

	ProjectLoadMoreTask(ProjectListActivity projectListActivity) {
		this.projectListActivity = projectListActivity;
		this.requestId = projectListActivity.requestId;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return requestProjectPage(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The list was reset after this load started: its reply is dropped, and the newer load
		// hides the loading dialog.
		if (requestId != projectListActivity.requestId) {
			return;
		}
		applyProjectPage(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		projectListActivity.showLoading("正在努力加载中，请稍候...");
	}

	protected Boolean requestProjectPage(Void... params) {
		JsonObject requestJson = new JsonObject();
		requestJson.addProperty("cityid",BaseApplication.getApp().getCity());
		requestJson.addProperty("type", projectListActivity.listType);
		requestJson.addProperty("limit", "10");
		// minId is the paging cursor: "0" for the first page, then the proid of the last loaded
		// project.
		requestJson.addProperty("minid", projectListActivity.minId);
		requestJson.addProperty("industryid",projectListActivity.selectedIndustry);

		String data = null;
		try {
			data = URLEncoder.encode(requestJson.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String action = "projectapi.php?token=YOUR_API_TOKEN&action=getfinanceprojectlist&data="+data;
		
		// no request is made when the payload could not be encoded
		HttpResponse httpResponse = null;
		if(data!=null){
			httpResponse = projectListActivity.fetchResponse(action);
		}
		if(httpResponse!=null){
			try {
				projectListActivity.projectRet = projectListActivity.gson.fromJson(EntityUtils.toString(httpResponse.getEntity(), "utf-8"), ProjectRet.class);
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
			return true;
		}
		return false;
	}

	protected void applyProjectPage(Boolean result) {
		super.onPostExecute(result);
		projectListActivity.hideLoading();
		if(result){
			if(projectListActivity.projectRet!=null){
				 for(ProjectModel projectModel : projectListActivity.projectRet.getMsg()){
					 projectListActivity.projects.add(projectModel);
				 }
				 if(projectListActivity.projects.size() > 0){
					 // The cursor moves to the last appended project, so the next request starts
					 // after it.
					 projectListActivity.minId = projectListActivity.projects.get(projectListActivity.projects.size() - 1).getProid();
				 }
				 // An empty page means the end has been reached, so pull-to-load is turned off.
				 if(projectListActivity.projectRet.getMsg().size()==0){
					 projectListActivity.listView.setPullLoadEnable(false);
				 }else{
					 projectListActivity.listView.setPullLoadEnable(true);
				 }
			}else{
				// A null projectRet still counts as a response; it is reported as no more content.
				projectListActivity.showToast("没有更多内容了！");
			}
			// Only the first page builds the adapter. Later pages append to the same projects list
			// it holds and notify it.
			if(projectListActivity.pageIndex==0){
				projectListActivity.pageIndex = 1;
				projectListActivity.projectAdapter = new ProjectListAdapter(projectListActivity.application, projectListActivity, projectListActivity.projects, 1, projectListActivity.screenWidth, projectListActivity.density);
				projectListActivity.listView.setAdapter(projectListActivity.projectAdapter);
				
				// This check overrides the setting above. With page size 10, a first page of 7
				// projects turns pull-to-load off.
				if(projectListActivity.projects.size() < projectListActivity.application.getPageSize()){
					projectListActivity.listView.setPullLoadEnable(false);
				}else{
					projectListActivity.listView.setPullLoadEnable(true);
				}

			}else{
				projectListActivity.projectAdapter.notifyDataSetChanged();
			}
		}else{
			projectListActivity.showToast("服务器超时或连接失败！");
		}
	}
}
