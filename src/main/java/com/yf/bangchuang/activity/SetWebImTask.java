/*
 * Sends the server a setwebim request naming the logged-in user's HXID as sender and the current
 * chat id as receiver. The reply is parsed into the activity's userListRet, the same field
 * GroupMembersTask fills, so the later assignment replaces the earlier one.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class SetWebImTask extends AsyncTask<Void, Void, Boolean> {
    final ChatActivity activity;
    SetWebImTask(ChatActivity activity)
    {
        this.activity=activity;
    }
	@Override
	protected void onPreExecute() {	
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
			HttpResponse resp=null;
			JsonObject parameter=new JsonObject();
			parameter.addProperty("fromhxid", BaseApplication.loginUserModel.getHXID());
			parameter.addProperty("tohxid", activity.chatId);
			try {
				resp=activity.httpGet("&action=setwebim&data="+ URLEncoder.encode(parameter.toString(),"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if(resp!=null)
			{
				try {
					activity.userListRet=activity.gson.fromJson(EntityUtils.toString(resp.getEntity(),"utf-8"), UserListRet.class);
					return true;
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else
			{
				return false;
			}
		// A read or parse failure also ends here with true; only a missing response returns false,
		// and onPostExecute does not use the result.
		return true;
	}
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
	}
}
