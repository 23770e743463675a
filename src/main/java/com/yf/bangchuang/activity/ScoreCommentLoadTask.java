/*
 * Loads a project's comments in the background and shows them in the activity's comment list.
 * doInBackground sends the request through activity.fetchResponse and stores the Gson-parsed
 * ProjectCommentRet in activity.commentRet; onPostExecute reads that field on the UI thread, so
 * the two halves communicate only through the activity. A missing response or unparsable body
 * shows the timeout toast, a successful reply replaces the adapter, and any other "ret" leaves the
 * list as it was.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.yf.bangchuang.adapter.ProjectCommentAdapter;
import com.yf.bangchuang.model.ProjectCommentRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class ScoreCommentLoadTask extends AsyncTask<Void, Void, Boolean> {

	final ProjectScoreInfoActivity activity;
	
	ScoreCommentLoadTask(ProjectScoreInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return requestComments(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showComments(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Boolean requestComments(Void... params) {
		Boolean result = false;
		
		
		// The request asks for comments of activity.projectId with a fixed minid "0" and limit
		// "10"; the JSON is URL-encoded into the data query parameter.
		JsonObject object = new JsonObject();
		object.addProperty("proid",activity.projectId);
		object.addProperty("minid", "0");
		object.addProperty("limit","10");
		
		HttpResponse response = null;
		try {
			response = activity.fetchResponse("api.php?token=YOUR_API_TOKEN&action=getprojectcomment&data=" + URLEncoder.encode(object.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		if (response != null)
		{
			// Cleared first so that a failed read or parse leaves null rather than an earlier
			// run's reply, which showComments turns into the toast.
			activity.commentRet = null;
			try {
				activity.commentRet = activity.jsonParser.fromJson(EntityUtils.toString(response.getEntity(),"utf-8"),ProjectCommentRet.class);
			} catch (com.google.gson.JsonSyntaxException e) {
				
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// True whenever a response arrived. If reading or parsing threw, commentRet is null.
			result = true;
		}else
		{
			result = false;
		}
		
		return result;
	}

	protected void showComments(Boolean result) {
		super.onPostExecute(result);

		if (!result)
		{
			activity.showToast("服务器超时或连接失败！");
			return;
		}

		if(activity.commentRet!=null){
			if ("success".equals(activity.commentRet.getRet())) {
				// A new ProjectCommentAdapter is built on each success and set on commentListView,
				// replacing any earlier adapter.
				activity.commentList = activity.commentRet.getMsg();
				activity.commentAdapter = new ProjectCommentAdapter(activity.application, activity,
						activity.commentList,3);
				
				activity.commentListView.setAdapter(activity.commentAdapter);
			}
		}else{
			activity.showToast("服务器超时或连接失败！");
		}		
	}

}
