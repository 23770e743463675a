/*
 * Toggles the logged-in user's collect mark on a project with one network request, then reports
 * the outcome. onPreExecute empties collectReply on the UI thread. requestCollect builds the
 * payload from projectId, the user's UID and collectState, and stores the raw reply body in
 * collectReply. handleCollectResult parses that body back on the UI thread. collectState is read
 * at both ends, so it must keep the value that was sent until the reply is handled, because the
 * toast text is chosen from it.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ProjectCollectTask extends AsyncTask<Void, Void, Boolean>{

	final ProjectScoreInfoActivity projectScoreInfoActivity;

	ProjectCollectTask(ProjectScoreInfoActivity projectScoreInfoActivity) {
		this.projectScoreInfoActivity = projectScoreInfoActivity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return requestCollect(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleCollectResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// collectReply is cleared first, so an empty value after the request means no body was read.
		projectScoreInfoActivity.collectReply = "";
	}

	protected Boolean requestCollect(Void... params) {
		JsonObject requestJson = new JsonObject();
		requestJson.addProperty("proid", projectScoreInfoActivity.projectId);
		requestJson.addProperty("uid", BaseApplication.loginUserModel.getUID());
		// collectState "2" sends type "1" (collect), and "1" sends type "2" (cancel). Any other value
		// sends no type.
		if("1".equals(projectScoreInfoActivity.collectState))
		requestJson.addProperty("type","2");
		if("2".equals(projectScoreInfoActivity.collectState))
		requestJson.addProperty("type","1");
		
		String data = null;
		try {
			// Encoding lets the JSON travel as a single query parameter, e.g. {"proid":"7"}
			// becomes %7B%22proid%22%3A%227%22%7D.
			data = URLEncoder.encode(requestJson.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String action = "api.php?token=YOUR_API_TOKEN&action=projectcollect"+"&data="+data;
		
		// no request is made when the payload could not be encoded
		HttpResponse httpResponse = null;
		if(data!=null){
			httpResponse = projectScoreInfoActivity.fetchResponse(action);
		}
		// True only means a response arrived. A read error leaves collectReply empty, which is later
		// reported as a failed connection.
		if(httpResponse!=null){
			try {
				projectScoreInfoActivity.collectReply = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}	

	/**
	 * Three cases end in the same connection-failure toast: no response, an empty body, or a body
	 * that is not valid JSON.
	 */
	protected void handleCollectResult(Boolean result) {
		super.onPostExecute(result);
		if(result){
			if(!"".equals(projectScoreInfoActivity.collectReply)){
				JSONObject retJSONObject;
				try {
					retJSONObject = new JSONObject(projectScoreInfoActivity.collectReply);
					// A reply whose ret is not "success" shows no toast but still reaches
					// requestLike. A reply with no ret key throws JSONException and shows the
					// failure toast.
					if("success".equals(retJSONObject.get("ret").toString())){
						if("2".equals(projectScoreInfoActivity.collectState)){
							projectScoreInfoActivity.showToast("项目收藏成功！");
						}
						if("1".equals(projectScoreInfoActivity.collectState)){
							projectScoreInfoActivity.showToast("项目取消收藏成功！");
						}
					}
					// requestLike is called after every reply that parsed as JSON, whether or not
					// ret was "success".
					projectScoreInfoActivity.requestLike();
				} catch (JSONException e) {
					e.printStackTrace();
					projectScoreInfoActivity.showToast("服务器超时或连接失败！");
				}
			}else{
				projectScoreInfoActivity.showToast("服务器超时或连接失败！");
			}
		}else{
			projectScoreInfoActivity.showToast("服务器超时或连接失败！");
		}
	}
}
