/*
 * Loads up to three featured entries in the background and shows them in fangGrid.
 * requestBestPartyList sends one GET with URL-encoded JSON parameters and parses the reply into
 * the activity's partyRet, a field GrilPartyTask also writes. showBestPartyList then builds a new
 * adapter over the reply's list and calls reloadForCity. Every failure path ends in the same
 * timeout toast.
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

class GrilBestPartyTask extends AsyncTask<Void, Void, Boolean>
{
    final GrilActivity activity;
    
    GrilBestPartyTask(final GrilActivity activity) {
        super();
        this.activity = activity;
    }
    
    protected Boolean doInBackground(final Void... array) {
    	return this.requestBestPartyList(array);
    }
    
    protected void onPostExecute(final Boolean success) {
        this.showBestPartyList(success);
    }
    
    protected void onPreExecute() {
    	super.onPreExecute();
    }
    
    /**
     * Returns true whenever a response object arrives, even when reading or parsing its body
     * fails. In that case partyRet stays null and showBestPartyList reports the failure.
     */
    protected Boolean requestBestPartyList(final Void... array) {
        Boolean value = false;
        final JsonObject params = new JsonObject();
        params.addProperty("cityid", "0");
        // minid "0" with limit "3" always asks for the first three entries, and this list is never
        // paged.
        params.addProperty("minid", "0");
        params.addProperty("limit", "3");
        params.addProperty("isbest", "1");
        params.addProperty("type", "2");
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
            // Cleared before parsing so that a failed parse leaves null rather than the result of
            // an earlier request.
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
            value = true;
        }
        return value;
    }
    
    protected void showBestPartyList(final Boolean success) {
    	super.onPostExecute(success);
        if (success) {
            if (this.activity.partyRet != null) {
            	// fangList and the adapter are replaced rather than appended to, so each run shows
            	// only this reply's entries.
            	this.activity.fangList = this.activity.partyRet.getMsg();
            	this.activity.fangAdapter = new GrilPartyAdapter(this.activity.application, this.activity, this.activity.fangList, 2, this.activity.screenWidth, this.activity.density);
                this.activity.fangGrid.setAdapter(this.activity.fangAdapter);
                // reloadForCity is reached only after a successful parse and grid update, and
                // never on either failure path.
                this.activity.reloadForCity();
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
