/*
 * Searches projects in the current city by the text in the search box and replaces the shown list
 * with the results. doInBackground sends the query to the searchallprojectlist action and parses
 * the reply into activity.projectRet. onPostExecute then points activity.projects at the returned
 * list and builds a new ProjectListAdapter on it, with pull-to-load turned off.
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

class SearchProjectsTask extends AsyncTask<Void, Void, Boolean> {
	final ProjectAllListActivity activity;

	SearchProjectsTask(ProjectAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return requestSearchProjects(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		applySearchResult(result);
	}

	/**
	 * Background thread. Searches by title in the current city. True means a response arrived
	 * and was parsed; a read or parse failure returns false.
	 */
	protected Boolean requestSearchProjects(Void... params) {
		Boolean success = false;
		JsonObject parameter = new JsonObject();
		parameter.addProperty("cityid", BaseApplication.getApp().getCity());
		// The text is read when the background work runs, not when the task is created.
		parameter.addProperty("title", activity.searchEdit.getText().toString());

		HttpResponse httpResponse = null;
		
		try {
			String param = URLEncoder.encode(parameter.toString(), "UTF-8");
			httpResponse = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=searchallprojectlist&data=" + param);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		if (httpResponse != null) {
			success = true;
			try {
				activity.projectRet = activity.gson.fromJson(EntityUtils.toString(httpResponse.getEntity(), "utf-8"), ProjectRet.class); 
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				// A read or parse failure gives false even though a response arrived, so the
				// timeout toast shows and projectRet keeps its earlier value.
				return false;
			} catch (ParseException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return success;
	}

	protected void applySearchResult(Boolean result){
		super.onPostExecute(result);
		if (result) {
			// The clear acts on the old list object before projects is reassigned, so an adapter
			// still holding that object sees it empty.
			activity.projects.clear();
				if (activity.projectRet != null) {
					activity.listView.setPullLoadEnable(false);
					// Later additions to activity.projects go into this returned list, which the
					// new adapter is built on.
					activity.projects = activity.projectRet.getMsg();
					activity.adapter = new ProjectListAdapter(activity.application, activity, activity.projects, 1, activity.screenWidth,activity.density);
					activity.listView.setAdapter(activity.adapter);
				}else{
					activity.projects.clear();
					activity.adapter.notifyDataSetChanged();
				}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}


}
