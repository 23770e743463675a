package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.yf.bangchuang.model.GetLoginJson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Sends targetUid as uid and newHxId as hxid to the inserthx action, then follows the user
 * on success.
 */
class FollowTask extends AsyncTask<Void, Void, Boolean> {
	
	final AttentionActivity activity;
	
	FollowTask(AttentionActivity activity){
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		JsonObject tempJson = new JsonObject();
        tempJson.addProperty("uid", activity.targetUid);
        tempJson.addProperty("hxid", activity.newHxId);
        HttpResponse getResponse = null;
		try {
			getResponse = activity.fetchResponse("api.php?token=YOUR_API_TOKEN&action=inserthx&data=" + URLEncoder.encode(tempJson.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        Boolean ret = false;
        if (getResponse != null) {
            activity.insertHxRet = null;
            try {
           	 // insertHxRet is cleared before parsing; if reading or parsing throws, it stays null.
           	 activity.insertHxRet = activity.gson.fromJson(EntityUtils.toString(getResponse.getEntity(), "utf-8"), GetLoginJson.class);
			} catch (com.google.gson.JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
            // True whenever a response arrived, even if parsing failed; only a null insertHxRet is
            // shown as a connection failure.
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
			 if(activity.insertHxRet!=null) {
					if("success".equals(activity.insertHxRet.getRet())) {
						// On success the same user is followed through toggleAttention.
						activity.toggleAttention(activity.targetUid);
					}else {
						activity.showToast("关注失败");
					}
			 }else {
				 activity.showToast("服务器超时或连接失败！");
			 }
		}else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
