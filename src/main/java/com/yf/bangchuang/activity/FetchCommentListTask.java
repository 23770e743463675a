/*
 * Loads the first page of comments for projectId and shows them in the activity's comment list.
 * onPreExecute shows a loading dialog. fetchCommentList runs off the UI thread and maps the body
 * with the activity's Gson into commentRet. showResult then hides the dialog and, on a "success"
 * ret, puts the returned list into a new ProjectCommentAdapter. commentRet, commentList and
 * commentAdapter are activity fields, so the result is visible to the rest of the activity.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.yf.bangchuang.adapter.ProjectCommentAdapter;
import com.yf.bangchuang.model.ProjectCommentRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class FetchCommentListTask extends AsyncTask<Void, Void, Boolean> {
	private final ProjectInfoActivity activity;
	FetchCommentListTask(ProjectInfoActivity a) { activity = a; }

	@Override
	protected Boolean doInBackground(Void... params) { return fetchCommentList(params); }

	@Override
	protected void onPostExecute(Boolean result) { showResult(result); }

	@Override
	protected void onPreExecute () {
		super.onPreExecute();
		activity.showLoading("\u6b63\u5728\u83b7\u53d6\u8bc4\u8bba\u5217\u8868...");
	}

	protected Boolean fetchCommentList(Void... params) {
		Boolean result = false;
		HttpResponse response = null;
		JsonObject parameter = new JsonObject();
		parameter.addProperty("proid", activity.projectId);
		// minid "0" with limit "10" asks for the first ten comments; this task never asks for a
		// later page.
		parameter.addProperty("minid", "0");
		parameter.addProperty("limit", "10");

		try { response = activity.executeGet("&action=getprojectcomment&data=" + URLEncoder.encode(parameter.toString(), "UTF-8")); }
		catch (UnsupportedEncodingException e) { e.printStackTrace(); }

		if(response != null) {
			// Cleared before the read, so a failed read or mapping cannot leave the previous
			// call's reply in place.
			activity.commentRet = null;
			try {
				HttpEntity entity = response.getEntity();
				String content = EntityUtils.toString(entity, "utf-8");
				activity.commentRet = activity.gson.fromJson(content, ProjectCommentRet.class);
			} catch (com.google.gson.JsonSyntaxException e) { e.printStackTrace(); }
			catch (ParseException e) { e.printStackTrace(); }
			catch (IOException e) { e.printStackTrace(); }
			// True means a response arrived. A body Gson cannot map leaves commentRet null.
			result = true;
		}

		return result;
	}

	protected void showResult(Boolean result) {
		super.onPostExecute(result);
		activity.hideLoading();

		if(result) {
			if (activity.commentRet != null) {
				// A reply with any other ret leaves the current list and adapter untouched and
				// shows no toast.
				if ("success".equals(activity.commentRet.getRet())) {
					activity.commentList = activity.commentRet.getMsg();
					// A fresh adapter over the new list replaces the old one instead of notifying
					// it of the change.
					activity.commentAdapter = new ProjectCommentAdapter(activity.application, activity, activity.commentList, 1);
					activity.commentListView.setAdapter(activity.commentAdapter);
				}
			} else activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
		} else activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
	}
}
