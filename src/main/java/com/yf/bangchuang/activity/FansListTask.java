/*
 * Loads one page of fans for AttentionActivity. The request is built and sent on a background
 * thread, and the reply is appended to the activity's shared users list on the UI thread. The
 * parsed reply passes from one step to the other through activity.userListRet; the Boolean only
 * tells whether any response arrived. Paging state lives on the activity: lastId is the minid
 * cursor, and pageIndex 0 marks the first page, which builds the adapter.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.AttentionAdapter;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * 查询粉丝列表类
 *
 */
class FansListTask extends AsyncTask<Void, Integer, Boolean> {

	AttentionActivity	activity;

	FansListTask(AttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadFans(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showFans(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading("正在获取粉丝列表");
	}

	protected Boolean loadFans(Void... params) {

		// The filters and the minid cursor are read from the activity when the task runs. A limit
		// of 20 matches the page-size test in showFans.
		JsonObject js = new JsonObject();
		js.addProperty("uid", BaseApplication.loginUserModel.getUID());
		js.addProperty("minid", activity.lastId);
		js.addProperty("limit", "20");
		js.addProperty("usertype", activity.vocation);
		js.addProperty("cityid", activity.city);
		js.addProperty("gender", activity.sex);
		HttpResponse res = null;
		try {
			res = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=fanslist&data="
					+ URLEncoder.encode(js.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// Success only means a response arrived. userListRet is cleared first, so a failed parse
		// leaves it null and showFans shows the no-more-content toast instead of stale results.
		if (res != null) {
			activity.userListRet = null;
			try {

				activity.userListRet = activity.gson.fromJson(
						// 将httpResponse的实体Entity转换成String，并设置编码方式
						EntityUtils.toString(res.getEntity(), "utf-8"), UserListRet.class);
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

	protected void showFans(Boolean result) {

		super.onPostExecute(result);
		activity.hideLoading();
		if (result) {

			if (activity.userListRet != null) {

				for (User user : activity.userListRet.getMsg()) {

					activity.users.add(user);
				}
				if (activity.users.size() > 0) {
					
					// The last user's UID becomes minid for the next request.
					activity.lastId = activity.users.get(activity.users.size()
							- 1).getUID();
				}
				// An empty page turns pull-to-load off.
				if (activity.userListRet.getMsg().size() == 0) {
					
					activity.attentionList.setPullLoadEnable(false);
				} else {
					
					activity.attentionList.setPullLoadEnable(true);
				}

			} else {

				activity.showToast("没有更多内容了！");
			}

			// The first page creates the adapter. Fewer than 20 users in total turns pull-to-load
			// off and overrides the setting above; for example, 15 users disables it even though
			// the page was not empty. Later pages only notify the adapter.
			if (activity.pageIndex == 0) {
				
				activity.pageIndex = 1;
				
				activity.userAdapter = new AttentionAdapter(activity, 1,
						activity.users, activity.screenWidth, activity.density);
				activity.attentionList.setAdapter(activity.userAdapter);
				if (activity.users.size() < 20) {
					
					activity.attentionList.setPullLoadEnable(false);
				} else {
					
					activity.attentionList.setPullLoadEnable(true);
				}
			} else {
				
				activity.userAdapter.notifyDataSetChanged();
			}
		} else {

			activity.showToast("服务器超时或连接失败！");
		}
	}
}
