/*
 * Posts a comment on the selected life entry and, when the server accepts it, appends the comment
 * to that entry's local list. onPreExecute runs on the UI thread: it clears the shared
 * activity.responseBody and captures the edit box text. submitComment sends lifeid, content and
 * uid as URL-encoded JSON in a GET query and stores the raw reply in responseBody.
 * onCommentSubmitted then parses that reply on the UI thread. activity.lifeId and
 * activity.selectedIndex must already point at the entry, as LifeMessageHandler sets them for
 * message 3.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.LifeCommentModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class AddLifeCommentTask extends AsyncTask<Void, Void, Boolean>{
	
	final LifeActivity activity;
	
	/**
	 * The text is read in onPreExecute, so the background step never touches the view and typing
	 * after submit does not change what is sent.
	 */
	private String postedText;
	
	AddLifeCommentTask(LifeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return submitComment(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onCommentSubmitted(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.responseBody = "";
		postedText = activity.commentEdit.getText().toString();
	}
	
	protected Boolean submitComment(Void... params )  {  
		JsonObject json = new JsonObject();
		json.addProperty("lifeid", activity.lifeId);
		json.addProperty("content", postedText);
		json.addProperty("uid", BaseApplication.loginUserModel.getUID());
		
		HttpResponse response = null;  
		try {
			// If URL encoding throws, response stays null and the task reports false.
			response = activity.httpGet("projectapi.php?token=YOUR_API_TOKEN&action=addlifecomment&data=" + URLEncoder.encode(json.toString(), "UTF-8"));  
        } catch (UnsupportedEncodingException e) {  
            e.printStackTrace();  
        }  
        if (response != null) {  
            try {
            	activity.responseBody = EntityUtils.toString(response.getEntity(), "utf-8");
            } catch (JsonSyntaxException e) {  
                e.printStackTrace();  
            } catch (ParseException e) {  
                e.printStackTrace();  
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
            // True only means that a response object arrived. If reading the body failed,
            // responseBody is still empty, and onCommentSubmitted shows the connection toast.
            return true; 
        } else {  
            return false;  
        }  
	}
	
	protected void onCommentSubmitted(Boolean result) {
		super.onPostExecute(result);
        if (result) {
        	if (!"".equals(activity.responseBody)) {
        		try {
					// The text captured before the request is the version stored in the local copy.
					activity.commentText = postedText;
					JSONObject object = new JSONObject(activity.responseBody);
					String ret = object.get("ret").toString();
					if ("success".equals(ret)) {
						// The new comment is built locally from the logged-in user rather than
						// taken from the reply; selectedIndex picks which lifeList entry receives
						// it.
						List<LifeCommentModel> lb = activity.lifeList.get(activity.selectedIndex).getComments();
	        			LifeCommentModel mode = new LifeCommentModel();
	        			mode.setUid(BaseApplication.loginUserModel.getUID());
	        			mode.setUsername(BaseApplication.loginUserModel.getUsername());
	        			mode.setContent(activity.commentText);
	        			lb.add(mode);
						activity.lifeList.get(activity.selectedIndex).setComments(lb);
						activity.listAdapter.notifyDataSetChanged();
						
						activity.hideCommentInput();
					} else {
						activity.showToast("提交失败，请重试！");
					}
				} catch (JSONException e1) {
					// A reply that is not JSON or has no ret field is only logged; no toast
					// appears and the input stays open.
					e1.printStackTrace();
				}
        	} else {
    			activity.showToast("服务器超时或连接失败！");
    		}
			
        } else {  
        	activity.showToast("服务器超时或连接失败！");
        }   
	}
}
