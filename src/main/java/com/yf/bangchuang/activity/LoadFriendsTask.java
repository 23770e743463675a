/*
 * Loads the logged-in user's phone-contact friends into AttentionActivity. While the loading
 * dialog shows, the background step posts the uid to the getpersonmobilefriends action through
 * fetchResponse and parses the reply with Gson into userListRet. showFriendsResult then hides the
 * dialog, appends each returned User to the activity's users list and binds a new
 * AttentionAdapter. The whole list comes in one reply, so pull-to-load is turned off.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.AttentionAdapter;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * 获取通讯录好友列表异步任务
 *
 */
class LoadFriendsTask extends AsyncTask {
    final AttentionActivity activity;

    LoadFriendsTask(AttentionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendFriendsRequest((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showFriendsResult((Boolean)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.showLoading("获取通讯录好友...");
    }

    /**
     * The friends list request goes through activity.fetchResponse.
     */
    protected Boolean sendFriendsRequest(Void... params) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("uid", BaseApplication.loginUserModel.getUID());
        HttpResponse httpresponse;
		try {
			httpresponse = this.activity.fetchResponse((new StringBuilder("api.php?token=YOUR_API_TOKEN").append("&action=getpersonmobilefriends").append("&data=").append(URLEncoder.encode(json.toString(), "UTF-8")).toString()));
		} catch (UnsupportedEncodingException e) {
			httpresponse = null;
			e.printStackTrace();
		}
        Boolean success = Boolean.valueOf(false);
        if (httpresponse != null) {
            // Cleared first so a list from an earlier run is not shown again if this reply cannot
            // be read.
            this.activity.userListRet = null;
            try {
                // If reading the body throws, userListRet stays null.
                this.activity.userListRet = this.activity.gson.fromJson(EntityUtils.toString(httpresponse.getEntity(), "utf-8"), UserListRet.class);
            } catch (com.google.gson.JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // True whenever a response object came back. An unreadable body shows up as a null
            // userListRet and the no-more-content toast.
            success = Boolean.valueOf(true);
        }
        return success;
    }

    protected void showFriendsResult(Boolean success) {
        super.onPostExecute(success);
        this.activity.hideLoading();
        if (success.booleanValue()) {
        	if(activity.userListRet!=null){
        		// Users are appended without clearing, so entries already in users stay and a
        		// second run lists them again.
        		for (User user : this.activity.userListRet.getMsg())
                    this.activity.users.add(user);

                // A new adapter is bound each time over the same users list, sized from the
                // activity's screen width and density.
                this.activity.userAdapter = new AttentionAdapter(this.activity, 5, this.activity.users, this.activity.screenWidth, this.activity.density);
                this.activity.attentionList.setAdapter(this.activity.userAdapter);
                this.activity.attentionList.setPullLoadEnable(false);
        	}else{
        		 this.activity.showToast("没有更多内容了！");
        	}
           
        } else {
            this.activity.showToast("服务器超时或连接失败！");
        }
    }
}
