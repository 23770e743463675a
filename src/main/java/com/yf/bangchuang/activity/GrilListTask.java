/*
 * Fetches a fixed first page of eight users in the background and shows them in the activity's
 * grilGrid. requestGrilList sends one GET with the filter as URL-encoded JSON and parses the reply
 * into the activity's userListRet. showGrilList then replaces userList and builds a new
 * GrilGoddessAdapter over it. A missing response and an unparsed reply both end in the same
 * timeout toast.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.GrilGoddessAdapter;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

class GrilListTask extends AsyncTask<Void, Void, Boolean>
{
    final GrilActivity activity;
    
    GrilListTask(final GrilActivity activity) {
        super();
        this.activity = activity;
    }
    
    protected Boolean doInBackground(final Void... array) {
    	return this.requestGrilList(array);
    }
    
    protected void onPostExecute(final Boolean success) {
        this.showGrilList(success);
    }
    
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
    protected Boolean requestGrilList(final Void... array) {
        Boolean value = false;
        final JsonObject params = new JsonObject();
        params.addProperty("cityid", "0");
        // minid "0" and limit "8" ask for the first eight entries only, so this task has no
        // paging.
        params.addProperty("minid", "0");
        params.addProperty("limit", "8");
        // usertype is fixed at "0" here, while GoddessListTask sends the activity's sexType.
        params.addProperty("usertype", "0");
        params.addProperty("type", "3");
        params.addProperty("isindex", "1");
        // A guest with no UID is sent as uid "0".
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
            // true means only that a response arrived. showGrilList checks userListRet to see
            // whether parsing worked.
            value = true;
        }
        return value;
    }
    
    protected void showGrilList(final Boolean success) {
    	super.onPostExecute(success);
        if (success) {
            if (this.activity.userListRet != null) {
            	// userList is replaced by the reply's list and the grid gets a fresh adapter each
            	// time, so a repeat run shows only its own reply.
            	this.activity.userList = this.activity.userListRet.getMsg();
            	this.activity.gridAdapter = new GrilGoddessAdapter(this.activity.application, this.activity, this.activity.userList, 2, this.activity.screenWidth, this.activity.density);
                this.activity.grilGrid.setAdapter(this.activity.gridAdapter);
            }
            else {
            	this.activity.showToast("服务器超时或连接失败！");
            }
        }
        else {
        	this.activity.showToast("服务器超时或连接失败！");
        }
    }
}
