package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.AttentionAdapter;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Loads one page of up to 20 users for GoddessListActivity and appends it to the activity's users
 * list. Paging goes by the UID of the last user already held.
 */
class GoddessListTask extends AsyncTask<Void, Void, Boolean>
{
    final GoddessListActivity activity;
    /** The activity's requestId when this load started; a later list reset makes it stale. */
    final int requestId;
    
    GoddessListTask(final GoddessListActivity activity) {
        super();
        this.activity = activity;
        this.requestId = activity.requestId;
    }
    
    protected Boolean doInBackground(final Void... array) {
    	return this.requestGoddessList(array);
    }
    
    protected void onPostExecute(final Boolean success) {
    	// The list was reset (tab switch or refresh) after this load started: its reply is dropped,
    	// and the newer load hides the loading dialog.
    	if (this.requestId != this.activity.requestId) {
    		return;
    	}
    	this.showGoddessList(success);
    }
    
    protected void onPreExecute() {
    	super.onPreExecute();
        this.activity.showLoading("正在获取女神列表…");
    }
    
    /**
     * Runs on the worker thread. Returns true whenever an HTTP response arrived, even if reading
     * or parsing it threw. In that case userListRet is null.
     */
    protected Boolean requestGoddessList(final Void... array) {
        Boolean value = false;
        final JsonObject params = new JsonObject();
        params.addProperty("cityid", "0");
        params.addProperty("minid", this.activity.cursorId);
        params.addProperty("limit", "20");
        params.addProperty("usertype", this.activity.sexType);
        params.addProperty("type", "3");
        params.addProperty("isindex", "1");
        // Guests are sent uid "0".
        if (BaseApplication.loginUserModel.getUID() == null) {
        	params.addProperty("uid", "0");
        }
        else {
        	params.addProperty("uid", BaseApplication.loginUserModel.getUID());
        }
        HttpResponse response = null;
        try {
			response = this.activity.httpGet("projectapi.php?token=YOUR_API_TOKEN&action=getgirllist&data=" + URLEncoder.encode(params.toString(), "UTF-8"));
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        if (response != null) {
            this.activity.userListRet = null;
            try {
            	this.activity.userListRet = this.activity.gson.fromJson(EntityUtils.toString(response.getEntity(), "utf-8"), UserListRet.class);
            }
            catch (JsonSyntaxException jsonError) {
            	jsonError.printStackTrace();
            }
            catch (org.apache.http.ParseException e2) {
            	e2.printStackTrace();
            }
            catch (IOException e3) {
            	e3.printStackTrace();
            }
            value = true;
        }
        return value;
    }
    
    /**
     * Runs on the UI thread. Appends the page and moves cursorId to the last user's UID, so the
     * next request starts after it.
     */
    protected void showGoddessList(final Boolean success) {
    	super.onPostExecute(success);
        this.activity.hideLoading();
        if (success) {
            if (this.activity.userListRet != null) {
                final Iterator<User> iterator = this.activity.userListRet.getMsg().iterator();
                while (iterator.hasNext()) {
                	this.activity.users.add(iterator.next());
                }
                if (this.activity.users.size() > 0) {
                	this.activity.cursorId = this.activity.users.get(this.activity.users.size() - 1).getUID();
                }
                // An empty page turns pull-to-load off.
                if (this.activity.userListRet.getMsg().size() == 0) {
                	this.activity.listView.setPullLoadEnable(false);
                }
                else {
                	this.activity.listView.setPullLoadEnable(true);
                }
            }
            else {
            	this.activity.showToast("没有更多内容了！");
            }
            // Only the first completed load builds the adapter; later pages add to users, the list
            // the adapter was built on, and notify it. On that first load the count against 20, the request
            // limit, decides pull-to-load and overrides the check above.
            if (this.activity.pageIndex == 0) {
                this.activity.pageIndex = 1;
                this.activity.userAdapter = new AttentionAdapter(this.activity, 4, this.activity.users, this.activity.screenWidth, this.activity.density);
                this.activity.listView.setAdapter(this.activity.userAdapter);
                if (this.activity.users.size() < 20) {
                	this.activity.listView.setPullLoadEnable(false);
                }
                else {
                	this.activity.listView.setPullLoadEnable(true);
                }
            }
            else {
            	this.activity.userAdapter.notifyDataSetChanged();
            }
        }
        else {
        	this.activity.showToast("服务器超时或连接失败！");
        }
    }
}
