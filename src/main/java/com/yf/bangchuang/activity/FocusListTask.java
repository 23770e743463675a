/*
 * Loads one page of followed users for AttentionActivity, filtered by the activity's vocation,
 * city and sex, and appends it to activity.users. Paging sends the last loaded UID as minid with
 * limit 20; applyResult stores the new last UID for the next request. The first completed load
 * (pageIndex 0) creates the AttentionAdapter and sets it on the list; later loads only notify it.
 * onPreExecute shows a loading indicator that applyResult hides.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.AttentionAdapter;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

//加载更多
//获取关注的人列表

//参数：uid,usertype,cityid,gender,minid,limit
class FocusListTask extends AsyncTask<Void, Void, Boolean> {
	FocusListTask(AttentionActivity attentionActivity) {
		activity = attentionActivity;
	}

	final AttentionActivity activity;

	protected void onPostExecute(Boolean result) {
		applyResult(result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading("正在获取用户列表");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return fetchList(params);
	}

	protected Boolean fetchList(Void[] params) {
		HttpResponse httpResponse = null;
		JsonObject object = new JsonObject();
		object.addProperty("uid", BaseApplication.loginUserModel.getUID());
		object.addProperty("usertype", activity.vocation);
		object.addProperty("cityid", activity.city);
		object.addProperty("gender", activity.sex);
		object.addProperty("minid", activity.lastId);
		object.addProperty("limit", "20");
		try {
			// The request path carries a token and the JSON parameters URL-encoded as data.
			String data = "projectapi.php?token=YOUR_API_TOKEN&action=focuslist&data="
					+ URLEncoder.encode(object.toString(), "UTF-8");
			httpResponse = activity.fetchResponse(data);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (httpResponse != null) {
			// Reset so that a failed read or parse leaves null, which applyResult reports as no
			// more content.
			activity.userListRet = null;
			try {
				String res = EntityUtils.toString(httpResponse.getEntity(),
						"utf-8");
				activity.userListRet = activity.gson.fromJson(res,UserListRet.class);
			} catch (com.google.gson.JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// true means only that a response arrived, not that it parsed.
			return true;
		} else {
			return false;
		}
	}

	protected void applyResult(Boolean result) {
		super.onPostExecute(result);
		activity.hideLoading();
		if (result) {
			if (activity.userListRet != null) {
				Iterator<User> iteratorUser = activity.userListRet.getMsg()
						.iterator();
				while (iteratorUser.hasNext()) {
					User userModel = iteratorUser.next();
					activity.users.add(userModel);
				}
				// lastId comes from the last user in the whole accumulated list, so an empty page
				// keeps the previous value.
				if (activity.users.size() > 0)
					activity.lastId = activity.users.get(activity.users.size() - 1)
							.getUID(); // 最后一个id存下来
				// An empty page turns pull-to-load off; any non-empty page turns it on, even one
				// shorter than 20.
				if (activity.userListRet.getMsg().size() == 0)
					activity.attentionList.setPullLoadEnable(false);
				else
					activity.attentionList.setPullLoadEnable(true);

			} else {
				activity.showToast("没有更多内容了！");
			}
			// This runs even when userListRet was null. On the first load a list under 20 users
			// turns pull-to-load off, overriding the setting above: 12 users disables it, 20
			// enables it.
			if (activity.pageIndex == 0) // 第一次加载
			{
				activity.pageIndex = 1;
				activity.userAdapter = new AttentionAdapter(activity, 1, activity.users, activity.screenWidth,
						activity.density);
				activity.attentionList.setAdapter(activity.userAdapter);
				if (activity.users.size() < 20)
					activity.attentionList.setPullLoadEnable(false); // 自动禁用上拉
				else
					activity.attentionList.setPullLoadEnable(true);
			} else {
				// Later pages were appended to the same users list the adapter holds, so a notify
				// is enough.
				activity.userAdapter.notifyDataSetChanged();
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
