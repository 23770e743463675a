/*
 * Runs a project title search for the current city off the UI thread and shows the results in the
 * activity's list. doInBackground builds a JSON query from the city and the search box text, sends
 * it through activity.requestUrl and parses the reply into activity.projectRet. onPostExecute then
 * swaps in the returned project list and a new adapter, or shows a timeout toast when no response
 * came back. The activity's projects, adapter and projectRet are shared state that this task
 * overwrites.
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

class AppraiseSearchTask extends AsyncTask<Void, Void, Boolean> {
	final ProjectAppraiseListActivity activity;

	AppraiseSearchTask(ProjectAppraiseListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showSearchResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return fetchSearchList(params);
	}

	/**
	 * Returns true whenever any response arrived, parse failure included. projectRet is then
	 * null.
	 */
	protected Boolean fetchSearchList(Void... params) {
		JsonObject json = new JsonObject();
		// 搜索按城市搜索
		json.addProperty("cityid",
				BaseApplication.getApp().getCity());
		json.addProperty("title", activity.searchEdit.getText().toString());

		HttpResponse response = null;
		try {
			// The JSON is URL-encoded as UTF-8 so it can travel as the data query parameter. If
			// encoding fails, response stays null and the task reports failure.
			response = activity.requestUrl("projectapi.php?token=YOUR_API_TOKEN&action=searchassessprojectlist&data="
					+ URLEncoder.encode(json.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		boolean hasError = false;
		if (response != null) {
			// projectRet is cleared first, so a reply that cannot be read or parsed leaves it null
			// rather than holding an older result.
			activity.projectRet = null;
			try {
				activity.projectRet = activity.gson.fromJson(
						EntityUtils.toString(response.getEntity(), "utf-8"),
						ProjectRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			hasError = true;
		}

		return hasError;
	}

	protected void showSearchResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			activity.projects.clear();
			if (activity.projectRet != null) {
				// Search results arrive as one batch, so pull-to-load is switched off. A new
				// adapter is built because projects now refers to the list taken from the reply.
				activity.listView.setPullLoadEnable(false);
				activity.projects = activity.projectRet.getMsg();
				activity.projectAdapter = new ProjectListAdapter(
						activity.application, activity, activity.projects,
						2, activity.screenWidth, activity.density);
				activity.listView.setAdapter(activity.projectAdapter);
			} else {
				// Reaching this branch means a response came back but produced no projectRet. The
				// list is emptied and the existing adapter is refreshed.
				activity.projects.clear();
				activity.projectAdapter.notifyDataSetChanged();
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
