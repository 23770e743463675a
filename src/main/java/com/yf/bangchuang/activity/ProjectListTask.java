/*
 * Fetches one page of all projects for the current city and the activity's tabType, and appends it
 * to MyGrilListActivity's projects list. Paging runs through activity state: lastId is sent as
 * minid and afterwards moved to the last loaded project's proid. offset marks whether the adapter
 * exists yet. The first load creates the adapter and later loads only notify it, so offset must
 * stay 0 until the first result arrives.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.ProjectAllListAdapter;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.model.ProjectRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class ProjectListTask extends AsyncTask<Void, Void, Boolean> {

	final MyGrilListActivity activity;

	ProjectListTask(MyGrilListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.showLoading("正在努力加载中，请稍候...");
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleProjectListResult(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return requestProjectList(params);
	}

	@SuppressWarnings("deprecation")
	protected Boolean requestProjectList(Void... params) {
		JsonObject json = new JsonObject();
		json.addProperty("cityid", BaseApplication.getApp().getCity());
		json.addProperty("type", this.activity.tabType);
		// minid is the proid of the last project already shown, so each call asks for the page
		// after it, 10 at a time.
		json.addProperty("minid", this.activity.lastId);
		json.addProperty("limit", "10");
		HttpResponse response = null;
		try {
			response = this.activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getallprojectlist&data="
					+ URLEncoder.encode(json.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (response != null) {
			// Unlike the login tasks, a parse failure here returns false and gives the
			// connection-failure toast.
			try {
				this.activity.projectRet = this.activity.gson.fromJson(
						EntityUtils.toString(response.getEntity(), "utf-8"),
						ProjectRet.class);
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

	protected void handleProjectListResult(Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		this.activity.hideLoading();
		if (isSuccess) {
			if (this.activity.projectRet != null) {
				// New items are appended after earlier pages, which are never replaced.
				for (ProjectModel model : this.activity.projectRet.getMsg()) {
					this.activity.projects.add(model);
				}
				// Example: if projects now end with proid "42", the next request sends minid "42".
				if (this.activity.projects.size() > 0) {
					this.activity.lastId = this.activity.projects.get(this.activity.projects.size() - 1).getProid();
				}
				// An empty page turns off pull-to-load; a non-empty one turns it back on.
				if (this.activity.projectRet.getMsg().size() == 0) {
					this.activity.listView.setPullLoadEnable(false);
				} else {
					this.activity.listView.setPullLoadEnable(true);
				}
			} else {
				// A null projectRet, for example from an empty body, shows this toast, but the
				// adapter step below still runs.
				this.activity.showToast("没有更多内容了！");
			}
			// On first load, offset moves to 1 and the adapter wraps the same projects list, so
			// later appends show after notifyDataSetChanged. The page-size check here overrides
			// the one above: 7 items with a page size of 10 turn pull-to-load off.
			if (this.activity.offset == 0) {
				this.activity.offset = 1;
				this.activity.projectAdapter = new ProjectAllListAdapter(this.activity.application,
						this.activity, this.activity.projects, 1,
						this.activity.screenWidth, this.activity.density);
				this.activity.listView.setAdapter(this.activity.projectAdapter);
				if (this.activity.projects.size() < this.activity.application
						.getPageSize()) {
					this.activity.listView.setPullLoadEnable(false);
				} else {
					this.activity.listView.setPullLoadEnable(true);
				}
			} else {
				this.activity.projectAdapter.notifyDataSetChanged();
			}
		} else {
			this.activity.showToast("服务器超时或连接失败！");
		}
	}
}
