/*
 * Looks up the group member record for OtherUserInfoActivity's userId and, on success, switches
 * the activity to that member's uid and starts loading its data. The background step sends the id
 * through the activity's httpGet and parses the reply with the activity's Gson into its
 * userListRet field. The UI-thread step then reads that field back. Profile, attention list and
 * trends are loaded only after the uid has been replaced.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class GroupMemberTask extends AsyncTask
{
  
  final OtherUserInfoActivity activity;
  
  GroupMemberTask(OtherUserInfoActivity otherUserInfoActivity)
  {
    super();
    this.activity = otherUserInfoActivity;
  }
  
  @Override
  protected Object doInBackground(Object params[])
  {
    return loadGroupMembers((Void[])params);
  }
  
  @Override
  protected void onPostExecute(Object result)
  {
    handleGroupMembers((Boolean)result);
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
  }
  
  protected Boolean loadGroupMembers(Void[] params) {
	    boolean success = true;
	    JsonObject json = new JsonObject();
	    // The id is wrapped in single quotes, so a userId of abc is sent as hxidarray "'abc'"
	    // inside the JSON.
	    json.addProperty("hxidarray", "'" + this.activity.userId + "'");
	    HttpResponse response = null;
	    try {
	      response = this.activity.httpGet("&action=getgroupmemberbyhxid&data=" + URLEncoder.encode(json.toString(), "UTF-8"));
	    } catch (UnsupportedEncodingException e) {
	      e.printStackTrace();
	      response = null;
	    }
	    if (response != null) {
	      // Cleared first so that a reply from an earlier run is not reused when this parse fails.
	      this.activity.userListRet = null;
	      try {
	        // If Gson cannot parse the body, userListRet stays null and the task
	        // still reports success.
	        this.activity.userListRet = this.activity.gson.fromJson(EntityUtils.toString(response.getEntity(), "utf-8"), UserListRet.class);
	      } catch (JsonSyntaxException e) {
	        e.printStackTrace();
	      } catch (ParseException e) {
	        e.printStackTrace();
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	    } else {
	      success = false;
	    }
	    return Boolean.valueOf(success);
	  }
  
  protected void handleGroupMembers(Boolean success)
  {
    super.onPostExecute(success);
    if (success.booleanValue()) {
      if (this.activity.userListRet != null) {
        // A parsed reply whose ret is not "success" ends here with no toast.
        if ("success".equals(this.activity.userListRet.getRet()))
        {
          // Only the first member in msg is used; its uid overwrites both userId and profileUid
          // before the three loads read them.
          this.activity.profileUid = this.activity.userId = this.activity.userListRet.getMsg().get(0).getUID();
          this.activity.loadProfile();
          this.activity.loadAttentionList();
          this.activity.loadTrends();
        }
      } 
      else
        this.activity.showToast("服务器超时或连接失败！");
    }
    else {
      this.activity.showToast("服务器超时或连接失败！");
    }
  }
}
