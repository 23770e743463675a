/*
 * Runs a title search for projects in the current city and shows the matches in
 * ProjectScoreListActivity's list. requestProjects sends the city id and the search box text
 * through activity.fetchResponse on a background thread. It parses the body into
 * activity.projectRet. showProjects then runs on the UI thread and sets a new adapter built over
 * the results. No loading message is shown.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.ProjectScoreAdapter;
import com.yf.bangchuang.model.ProjectRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class ProjectScoreSearchTask extends AsyncTask<Void, Integer, Boolean> {
	final ProjectScoreListActivity activity;

	ProjectScoreSearchTask(ProjectScoreListActivity act) {
		this.activity = act;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return requestProjects(params); 
	}
	
	
	
	
	@Override
	protected void onPostExecute(Boolean result) {
		showProjects(result);
	}




	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}



	/**
	 * Returns false when fetchResponse gave no response or the response could not be read or parsed;
	 * parse exceptions are printed.
	 */
	protected Boolean requestProjects(Void... params)  {
		JsonObject jObject = new JsonObject();
		jObject.addProperty("cityid", BaseApplication.getApp().getCity());
		jObject.addProperty("title", activity.searchInput.getText().toString());
 
		HttpResponse resp = null;
		try {
			// The JSON goes URL-encoded as the data parameter; an encoding failure leaves resp
			// null and yields false.
			resp = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=searchallprojectlist&data=" + URLEncoder.encode(jObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		if (resp != null) {
			try {
				activity.projectRet = activity.gson.fromJson(EntityUtils.toString(resp.getEntity(), "utf-8"), ProjectRet.class);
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
		} else {
			return false;
		}
		
	}
	
	protected void showProjects(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			// Clearing here also empties the list object the current adapter still holds, before
			// projects is pointed at the new results.
			activity.projects.clear();
			if (activity.projectRet != null) {
				// Pull-to-load is switched off because the search sends no minid, so the results
				// arrive as one batch.
				activity.listView.setPullLoadEnable(false);
				activity.projects = activity.projectRet.getMsg();
			

				// A fresh adapter is needed because projects now refers to a different list object
				// than the old adapter holds.
				activity.adapter = new ProjectScoreAdapter(
						activity.application, activity, 
						activity.projects, 
						2,
						activity.screenWidth, activity.density);
				activity.listView.setAdapter(activity.adapter);
			
				
			} else {
				// This branch calls notifyDataSetChanged, so it needs an adapter set by an earlier
				// load.
				activity.projects.clear();
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
