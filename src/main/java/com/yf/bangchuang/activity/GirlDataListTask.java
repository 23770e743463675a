/*
 * Loads one page of GrilListActivity items. The request is sent in the background, and the reply
 * is appended to the activity's items list on the UI thread. The parsed reply passes between the
 * two steps through activity.partyRet. Paging state stays on the activity: lastId is the minid
 * cursor, and page 0 marks the first load, which builds the adapter. When the task finishes, it is
 * ignored if its requestId no longer matches the activity's.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.GrilListAdapter;
import com.yf.bangchuang.model.GrilPartyModel;
import com.yf.bangchuang.model.GrilPartyRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * 获取女生列表类
 */
class GirlDataListTask extends AsyncTask<Void, Integer, Boolean> {
	
	/**
	 * Loads one page of list items for GrilListActivity. Its query and loading text depend on the
	 * type of that activity.
	 */
	GrilListActivity	activity;
	/** The activity's requestId when this load started; a later refresh makes it stale. */
	final int requestId;

	GirlDataListTask(GrilListActivity activity) {
		this.activity = activity;
		this.requestId = activity.requestId;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadGirls(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The list was refreshed after this load started: its reply is dropped, and the newer
		// load hides the loading dialog.
		if (requestId != activity.requestId) {
			return;
		}
		showGirls(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if ("2".equals(activity.type)) {
		
			activity.showLoading("正在创业专访列表…");
		} else {
			
			activity.showLoading("正在线下活动列表…");
		}
	}

	protected Boolean loadGirls(Void... params) {

		JsonObject js = new JsonObject();
		// Type "2" always queries cityid "0"; every other type uses the app's current city.
		if ("2".equals(activity.type)) {
			
			js.addProperty("cityid", "0");
		} else {
			
			js.addProperty("cityid", BaseApplication.getApp().getCity());
		}
		js.addProperty("minid", activity.lastId);
		js.addProperty("limit", "10");
		js.addProperty("isbest", "0");
		js.addProperty("type", activity.type);

		// When there is no logged-in UID, "0" is sent in its place.
		if (BaseApplication.loginUserModel.getUID() == null) {
			
			js.addProperty("uid", "0");
		} else {
			
			js.addProperty("uid", BaseApplication.loginUserModel.getUID());
		}
		HttpResponse res = null;
		try {
			res = activity.httpGet("projectapi.php?token=YOUR_API_TOKEN&action=getgirldata"
					+ "&data="
					+ URLEncoder.encode(js.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// Success only means a response arrived. partyRet is cleared first, so a parse failure
		// leaves it null and showGirls reports no more content.
		if (res != null) {
			activity.partyRet = null;
			try {
				activity.partyRet = activity.gson
				.fromJson(
						// 将httpResponse的实体Entity转换成String，并设置编码方式
						EntityUtils.toString(res.getEntity(), "utf-8"),
						GrilPartyRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		} else {
			return false;
		}
	}

	protected void showGirls(Boolean result) {

		super.onPostExecute(result);
		activity.hideLoading();
		if (result) {
			if (activity.partyRet != null) {
				for (GrilPartyModel party : activity.partyRet.getMsg()) {
					activity.items.add(party);
				}
				// The adapter exists only after the first page, so later pages refresh it here. On
				// the first page it is built below with the items already filled in.
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				// The last item's catid becomes minid for the next request.
				if (activity.items.size() > 0) {
					activity.lastId = activity.items.get(activity.items.size() - 1)
							.getCatid();
				}
				if (activity.partyRet.getMsg().size() == 0) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
			} else {
				activity.showToast("没有更多内容了！");
			}
			// On the first page, page becomes 1 and the adapter is created. Fewer than 10 items
			// means there is no further page; for example, 7 items turns pull-to-load off even
			// though the page was not empty.
			if (activity.page == 0) {
				activity.page = 1;
				activity.adapter = new GrilListAdapter(activity.application, activity, activity.items,
						activity.listType, activity.screenWidth, activity.density);
				activity.listView.setAdapter(activity.adapter);
				if (activity.items.size() < 10) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
