/*
 * Loads up to three featured entries for the user's current city in the background and shows them
 * in huoGrid, then chains on through loadGrilList. requestPartyList sends one GET with URL-encoded
 * JSON parameters and parses the reply into the activity's partyRet, which GrilBestPartyTask also
 * writes. showPartyList replaces huoList with the reply and sets a new GrilPartyAdapter before
 * chaining on. A failed load shows the timeout toast and stops the chain.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.GrilPartyAdapter;
import com.yf.bangchuang.model.GrilPartyRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

class GrilPartyTask extends AsyncTask<Void, Void, Boolean>
{
    final GrilActivity activity;
    
    GrilPartyTask(final GrilActivity activity) {
        super();
        this.activity = activity;
    }
    
    protected Boolean doInBackground(final Void... array) {
    	return this.requestPartyList(array);
    }
    
    protected void onPostExecute(final Boolean success) {
        this.showPartyList(success);
    }
    
    protected void onPreExecute() {
    	super.onPreExecute();
    }
    
    protected Boolean requestPartyList(final Void... array) {
        Boolean value = false;
        final JsonObject params = new JsonObject();
        // Unlike GrilBestPartyTask, which sends cityid "0" and type "2", this request sends
        // BaseApplication's current city and type "3".
        params.addProperty("cityid", BaseApplication.getApp().getCity());
        params.addProperty("minid", "0");
        params.addProperty("limit", "3");
        params.addProperty("isbest", "1");
        params.addProperty("type", "3");
        // A guest with no UID is sent as uid "0".
        if (BaseApplication.loginUserModel.getUID() == null) {
        	params.addProperty("uid", "0");
        }
        else {
        	params.addProperty("uid", BaseApplication.loginUserModel.getUID());
        }
        HttpResponse response = null;
        try {
			response = this.activity.httpGet("projectapi.php?token=YOUR_API_TOKEN&action=getgirldata&data=" + URLEncoder.encode(params.toString(), "UTF-8"));
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        if (response != null) {
            // Cleared first so that a failed parse leaves null. showPartyList then reports it as a
            // failure instead of showing an older reply.
            this.activity.partyRet = null;
            try {
            	this.activity.partyRet = this.activity.gson.fromJson(EntityUtils.toString(response.getEntity(), "utf-8"), GrilPartyRet.class);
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
            // Set for any response, parsed or not. showPartyList tells the two apart by checking
            // partyRet.
            value = true;
        }
        return value;
    }
    
    /**
     * huoList is replaced, not appended to. Its positions are the indexes GrilEnrollTask later
     * updates through enrollPartyIndex.
     */
    protected void showPartyList(final Boolean success) {
    	super.onPostExecute(success);
        if (success) {
            if (this.activity.partyRet != null) {
            	this.activity.huoList = this.activity.partyRet.getMsg();
            	// The adapter gets 3 as its fourth argument, where GrilBestPartyTask passes 2 to
            	// the same adapter class.
            	this.activity.huoAdapter = new GrilPartyAdapter(this.activity.application, this.activity, this.activity.huoList, 3, this.activity.screenWidth, this.activity.density);
                this.activity.huoGrid.setAdapter(this.activity.huoAdapter);
                // loadGrilList is called only after this grid is set, which chains the two loads
                // in that order.
                this.activity.loadGrilList();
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
