package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.adapter.UserTrendsAdapter;
import com.yf.bangchuang.model.Ret;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Loads the personal list for activity.profileUid into activity.ret and binds it to trendsList
 * through a UserTrendsAdapter.
 */
class PersonalListTask extends AsyncTask<Void, Void, Boolean> {
	final OtherUserInfoActivity activity;

	PersonalListTask(OtherUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onPersonalListLoaded(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadPersonalList(params);
	}

	/**
	 * Returns true when a response arrived and was read. A read or parse failure returns false and
	 * leaves activity.ret as before; the UI step also checks it for null.
	 */
	protected Boolean loadPersonalList(Void... params) {
		HttpResponse response = null;
		JsonObject jsonObj = new JsonObject();
		jsonObj.addProperty("uid", activity.profileUid);
		String data;
		try {
			data = URLEncoder.encode(jsonObj.toString(), "UTF-8");
			response = activity.httpGet("&action=getpersonallistinfo&data="+data);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		boolean success = false;
		if (response != null) {
			success = true;
			try {
				activity.ret = activity.gson.fromJson(EntityUtils.toString(response.getEntity(), "utf-8"), //
						Ret.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				success = false;
			} catch (ParseException e) {
				e.printStackTrace();
				success = false;
			} catch (IOException e) {
				e.printStackTrace();
				success = false;
			}
		}
		return success;
	}

	protected void onPersonalListLoaded(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			if (activity.ret != null) {
				// A ret other than "success" leaves the list and trendsEmptyView as they are and
				// shows no message, unlike the null and no-response cases.
				if ("success".equals(activity.ret.getRet())) {
					activity.trendsEmptyView.setVisibility(View.GONE);
					activity.messages = activity.ret.getMsg();
					activity.trendsAdapter = new UserTrendsAdapter(activity.application,activity,
							activity.messages,1);
					activity.trendsList.setAdapter(activity.trendsAdapter);
				}
			} else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
