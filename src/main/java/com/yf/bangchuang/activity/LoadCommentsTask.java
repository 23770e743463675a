/*
 * Loads the project's comments and binds them to the activity's comment list view through a new
 * ProjectCommentAdapter. A loading indicator is shown before the request, and it is hidden at the
 * start of onPostExecute on every path. The parsed reply goes into the activity's commentRet
 * field, and that field is cleared before each parse.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.model.ProjectCommentRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/** 加载评论列表
 */
class LoadCommentsTask extends AsyncTask<Void, Void, Boolean> {
	final ProjectAppraiseInfoActivity activity;
	
	LoadCommentsTask(ProjectAppraiseInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading("正在获取评论列表...");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("proid", ProjectAppraiseInfoActivity.projectId);
		// These fixed values request the same page every time; the task keeps no paging state.
		jsonObject.addProperty("minid", "0");
		jsonObject.addProperty("limit", "10");
		
		HttpResponse hr = null;
		try {
			hr = activity.fetchResponse("api.php?token=YOUR_API_TOKEN&action=getprojectcomment&data="
					+ URLEncoder.encode(jsonObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (hr != null) {
			// Cleared first so that a failed read or parse leaves null rather than the previous
			// reply; onPostExecute reports the null as a timeout.
			activity.commentRet = null;
			try {
				activity.commentRet = activity.gson.fromJson(EntityUtils.toString(hr.getEntity(), "utf-8"), ProjectCommentRet.class);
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

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		activity.hideLoading();
		if (result) {
			if(activity.commentRet != null) {
				// A reply whose ret is not "success" leaves the current list and adapter in place
				// without a message.
				if("success".equals(activity.commentRet.getRet())) {
					activity.commentList = activity.commentRet.getMsg();
					// Each successful load builds a fresh adapter over the new list instead of
					// updating the previous one.
					activity.commentAdapter = new com.yf.bangchuang.adapter.ProjectCommentAdapter(activity.application, activity, activity.commentList, 2);
					activity.commentListView.setAdapter(activity.commentAdapter);
				}
			}else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
