/*
 * Fetches a fixed batch of comments for the project and shows them in the activity's comment list.
 * doInBackground deserializes the reply with the activity's Gson into commentRet. On a success
 * ret, onPostExecute stores the message list in comments, wraps it in a new ProjectCommentAdapter
 * and sets that adapter on commentList. Its results go into commentRet, comments and
 * commentAdapter rather than the shared replyText.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.adapter.ProjectCommentAdapter;
import com.yf.bangchuang.model.ProjectCommentRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * 加载评论后台任务
 */
class CommentLoadTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * 协作组件
	 */
	final ProjectAllInfoActivity activity;

	/**
	 * 构造加载评论后台任务
	 * 
	 * @param activity 项目信息首页活动
	 */
	CommentLoadTask(ProjectAllInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 从网上获取项目评论列表
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("proid", activity.projectId);
		// The request always carries minid "0" and limit "10"; each run builds a fresh adapter, so
		// earlier comments are replaced, not appended.
		jsonParams.addProperty("minid", "0");
		jsonParams.addProperty("limit", "10");

		HttpResponse response = null;
		try {
			response = activity.fetchResponse("api.php?token=API_TOKEN&action=getprojectcomment&data="
					+ URLEncoder.encode(jsonParams.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (response != null) {
			String strResult;
			try {
				// A read or parse failure is logged; commentRet keeps its previous value and
				// false is returned.
				strResult = EntityUtils.toString(response.getEntity(), "utf-8");
				// Gson returns null for an empty body; onPostExecute reports that null commentRet
				// with the timeout toast.
				activity.commentRet = activity.gson.fromJson(strResult, ProjectCommentRet.class);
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
		}
		return false;
	}

	/**
	 * 展示评论列表
	 */
	@Override
	protected void onPostExecute(final Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		if (isSuccess) {
			if (activity.commentRet != null) {
				// A ret other than success leaves the list as it was and shows no message.
				if ("success".equals(activity.commentRet.getRet())) {
					activity.comments = activity.commentRet.getMsg();
					activity.commentAdapter = new ProjectCommentAdapter(activity.application, activity,
							activity.comments, 4);
					activity.commentList.setAdapter(activity.commentAdapter);
				}
			} else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}

}
