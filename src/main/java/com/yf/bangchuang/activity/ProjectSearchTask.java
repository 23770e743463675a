/*
 * Runs a title search for projects in the current city and shows the results in place of the paged
 * list. requestSearch sends the search box text and city as URL-encoded JSON, and parses the reply
 * into the activity's projectRet on the worker thread. applySearchResult then swaps a fresh
 * adapter onto the list on the UI thread. Pull-to-load stays off for results, since the search has
 * no paging cursor.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.ProjectListAdapter;
import com.yf.bangchuang.model.ProjectRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class ProjectSearchTask extends AsyncTask<Void, Void, Boolean>{

	final ProjectListActivity projectListActivity;

	ProjectSearchTask(ProjectListActivity projectListActivity) {
		this.projectListActivity = projectListActivity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return requestSearch(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		applySearchResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * The query is read from searchEdit when this runs, so it is the box's text at that moment,
	 * not when the task was created.
	 */
	protected Boolean requestSearch(Void... params) {
		JsonObject requestJson = new JsonObject();
		requestJson.addProperty("cityid",BaseApplication.getApp().getCity());
		requestJson.addProperty("title", projectListActivity.searchEdit.getText().toString());
		
		String data = null;
		try {
			data = URLEncoder.encode(requestJson.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String action = "projectapi.php?token=YOUR_API_TOKEN&action=searchfinanceprojectlist&data="+data;
		
		// no request is made when the payload could not be encoded
		HttpResponse httpResponse = null;
		if(data!=null){
			httpResponse = projectListActivity.fetchResponse(action);
		}
		// True only when a response arrived and was parsed. A read or parse error is printed and
		// reported as a failure.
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

	protected void applySearchResult(Boolean result) {
		super.onPostExecute(result);
		// On success the old rows are cleared before anything else, so a null reply leaves an
		// empty list.
		if(result){
			projectListActivity.projects.clear();
			if(projectListActivity.projectRet!=null){
				projectListActivity.listView.setPullLoadEnable(false);
				// projects now points at the reply's own list, so later appends go into that list,
				// which the new adapter also holds.
				projectListActivity.projects = projectListActivity.projectRet.getMsg();
				projectListActivity.projectAdapter = new ProjectListAdapter(projectListActivity.application, projectListActivity, projectListActivity.projects, 1, projectListActivity.screenWidth, projectListActivity.density);
				projectListActivity.listView.setAdapter(projectListActivity.projectAdapter);
			}else{
				// The list is already empty, and the existing adapter is told so, so the view
				// shows no rows.
				projectListActivity.projects.clear();
				projectListActivity.projectAdapter.notifyDataSetChanged();
			}
		}else{
			// A missing response, an unreadable body or malformed JSON all lead here and leave the
			// current rows in place.
			projectListActivity.showToast("服务器超时或连接失败！");
		}
	}
}
