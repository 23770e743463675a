/*
 * Loads the list of users that activity.profileUid follows, off the UI thread, and shows it on the
 * UI thread. doInBackground sends a getattentionlist request holding the JSON {"uid": profileUid}
 * through activity.httpGet, and parses the reply with activity.gson into activity.userListRet.
 * onPostExecute then reads that shared field and either fills users, the count text and the grid,
 * or shows a toast. The field is written on the worker thread and read here only after
 * doInBackground has returned.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Loads the list for activity.profileUid into activity.userListRet.
 */
class OtherUserAttentionListTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * The task keeps no state of its own: it reads its input from this activity and writes its
	 * result back to it.
	 */
	final OtherUserInfoActivity activity;

	OtherUserAttentionListTask(OtherUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onAttentionListLoaded(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadAttentionList(params);
	}

	/**
	 * Returns true whenever a response arrived. A parse failure leaves userListRet null, and
	 * the UI step checks that for null.
	 */
	protected Boolean loadAttentionList(Void... params) {
		HttpResponse response = null;
		JsonObject jsonObj = new JsonObject();
		jsonObj.addProperty("uid", activity.profileUid);
		String data;
		try {
			// The JSON is URL-encoded so its quotes and braces travel as one query value. If
			// encoding throws, response stays null and the method returns false.
			data = URLEncoder.encode(jsonObj.toString(), "UTF-8");
			response = activity.httpGet("&action=getattentionlist&data="+data);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		boolean success = false;
		if (response != null) {
			success = true;
			// The old result is cleared first, so a body that fails to parse reads as null and not
			// as the previous list.
			activity.userListRet = null;
			try {
				activity.userListRet = activity.gson.fromJson(EntityUtils.toString(response.getEntity(), "utf-8"), //
						UserListRet.class);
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

	protected void onAttentionListLoaded(Boolean result) {
		// Runs AsyncTask's own onPostExecute before the result is handled.
		super.onPostExecute(result);
		if (result) {
			if (activity.userListRet != null) {
				// On success the count shows users.size() and the grid is built. Otherwise the
				// count reads "0 " and the scroll view is hidden.
				if ("success".equals(activity.userListRet.getRet())) {
					activity.attentionEmptyView.setVisibility(View.GONE);
					activity.users = activity.userListRet.getMsg();
					activity.rsText.setText(String.valueOf(activity.users.size()));
					activity.initGridView();
				} else {
					activity.rsText.setText("0 ");
					activity.attentionScrollView.setVisibility(View.GONE);
				}
			} else {
				// A reply arrived but could not be parsed, so it gets the same timeout toast as no
				// reply at all.
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
