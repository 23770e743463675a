package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks whether the logged-in user has collected this project, then sets collectState and the
 * favorite icon to match.
 */
class ScoreCollectStatusTask extends AsyncTask<Void, Void, Boolean> {
	
	final ProjectScoreInfoActivity activity;
	
	// The reply stays with this task: the tasks started beside it would overwrite a shared field.
	String replyText = "";
	
	ScoreCollectStatusTask(ProjectScoreInfoActivity activity){
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Cleared first, so a body that could not be read stays empty and onPostExecute reports it
		// as a connection failure instead of reusing old text.
		replyText = "";
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		JsonObject tempJson = new JsonObject();
        tempJson.addProperty("proid", activity.projectId);
        tempJson.addProperty("uid", BaseApplication.loginUserModel.getUID());
        HttpResponse getResponse = null;
		try {
			getResponse = activity.fetchResponse("api.php?token=YOUR_API_TOKEN&action=isprojectcollect&data=" + URLEncoder.encode(tempJson.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        Boolean ret = false;
        if (getResponse != null) {
            try {
           	 replyText = EntityUtils.toString(getResponse.getEntity(), "utf-8");
			} catch (com.google.gson.JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
            // True only means a response object came back; replyText may still be empty if reading
            // the body threw.
            ret = true;
        }else {
            ret = false;
        }
		return ret;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if(result) {
			 if(!"".equals(replyText)) {
				 try {
					JSONObject replyJson = new JSONObject(replyText);
					// Any ret other than "success" counts as not collected: collectState "2" and the
					// plain icon. "success" gives "1" and the pressed icon.
					if("success".equals(replyJson.get("ret").toString())) {
						activity.collectState = "1";
						activity.favoriteView.setImageResource(R.drawable.btn_financing_collect_p);
					}else {
						activity.collectState = "2";
						activity.favoriteView.setImageResource(R.drawable.btn_financing_collect);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.showToast("服务器超时或连接失败！");
				}
			 }else {
				 activity.showToast("服务器超时或连接失败！");
			 }
		}else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
