/*
 * Fetches profile data for every member of the current group. It sends the members' ids as one
 * quoted, comma-separated string and parses the reply into the activity's userListRet. On success,
 * the reply's message list becomes the shared member list used for '@' mentions; failures show a
 * connection-failure toast.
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

class GroupMembersTask extends AsyncTask<Void, Void, Boolean> {
    final ChatActivity activity;
    GroupMembersTask(ChatActivity activity)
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
			String hxids="";
			for(String member:activity.group.getMembers())
			{
				hxids=hxids+"'"+member+"',";
			}
			JsonObject parameter=new JsonObject();
			// For members a and b the loop builds "'a','b',", and the trailing comma is cut to
			// give "'a','b'". With no members the property is left out and the data is an empty
			// JSON object.
			if(hxids.length()>0)
			{
				parameter.addProperty("hxidarray", hxids.substring(0, (hxids.length()-1)));
			}
			try {
				resp=activity.httpGet("&action=getgroupmemberbyhxid&data="+ URLEncoder.encode(parameter.toString(),"UTF-8"));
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
		return false;
	}
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

			if(result==true)
			{
				// A true result means the body was parsed, but userListRet can still be null, and
				// that case shows the failure toast.
				if(activity.userListRet!=null)
				{
					//保存结果
					BaseApplication.userList.clear();
					BaseApplication.userList=activity.userListRet.getMsg();
				}
				else
				{			
					activity.showToast("服务器超时或连接失败！");
				}
			}
			else
			{
					activity.showToast("服务器超时或连接失败！");
			}

	}
}
