/*
 * Loads the logged-in user's list for the tab in tabType and shows it in the activity's list view.
 * onPreExecute shows a loading text and sets listMode, doInBackground sends the uid as URL-encoded
 * JSON and parses the reply into girlPartyRet, and onPostExecute builds a fresh adapter from it.
 * All results are written to fields of the activity, which the adapter step then reads.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.GrilListAdapter;
import com.yf.bangchuang.model.GrilPartyRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class MyGirlListTask extends AsyncTask<Void, Void, Boolean> {

	final MyGrilListActivity activity;

	MyGirlListTask(MyGrilListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Tab "1" means interviews with listMode 1; any other value means offline events with
		// listMode 2, and the same test below picks the matching action.
		if ("1".equals(this.activity.tabType)) {
			this.activity.showLoading("正在创业专访列表…");
			this.activity.listMode = 1;
		} else {
			this.activity.showLoading("正在线下活动列表…");
			this.activity.listMode = 2;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleGirlListResult(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return requestGirlList(params);
	}

	@SuppressWarnings("deprecation")
	protected Boolean requestGirlList(Void... params) {
		JsonObject json = new JsonObject();
		json.addProperty("uid", BaseApplication.loginUserModel.getUID());
		HttpResponse response = null;
		try {
			if ("1".equals(this.activity.tabType)) {
				response = this.activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getgirlcommentforperson&data="
						+ URLEncoder.encode(json.toString(), "UTF-8"));
			} else {
				response = this.activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getgirldataforperson&data="
						+ URLEncoder.encode(json.toString(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A null response, from a failed fetch or encoding, counts as failure; a parse error also
		// returns false and leaves girlPartyRet unchanged.
		if (response != null) {
			try {
				this.activity.girlPartyRet = this.activity.gson.fromJson(
						EntityUtils.toString(response.getEntity(), "utf-8"),
						GrilPartyRet.class);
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

	protected void handleGirlListResult(Boolean isSuccess) {
		// onPostExecute delegates here, so this calls the base hook in its place.
		super.onPostExecute(isSuccess);
		this.activity.hideLoading();
		if (isSuccess) {
			// Success can still leave a null result when the body parses to nothing; the list is
			// then left as it was.
			if (this.activity.girlPartyRet != null) {
				this.activity.girlParties = this.activity.girlPartyRet.getMsg();
				this.activity.girlPartyAdapter = new GrilListAdapter(
						this.activity.application, this.activity,
						this.activity.girlParties, this.activity.listMode,
						this.activity.screenWidth, this.activity.density);
				this.activity.listView
						.setAdapter(this.activity.girlPartyAdapter);
			}
		} else {
			this.activity.showToast("服务器超时或连接失败！");
		}
	}
}
