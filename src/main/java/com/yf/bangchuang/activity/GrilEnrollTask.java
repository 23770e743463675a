package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Enrolls the user in activity enrollPartyId. On success it updates the huoList row at index
 * enrollPartyIndex in place instead of reloading the list.
 */
class GrilEnrollTask extends AsyncTask<Void, Void, Boolean>
{
    final GrilActivity activity;
    
    GrilEnrollTask(final GrilActivity activity) {
        super();
        this.activity = activity;
    }
    
    protected Boolean doInBackground(final Void... array) {
    	return this.enrollParty(array);
    }
    
    protected void onPostExecute(final Boolean success) {
    	this.showEnrollResult(success);
    }
    
    /**
     * enrollReply is cleared first, so an empty value afterwards means no body was read.
     */
    protected void onPreExecute() {
    	super.onPreExecute();
        this.activity.enrollReply = "";
    }
    
    protected Boolean enrollParty(final Void... array) {
        Boolean value = false;
        final JsonObject params = new JsonObject();
        params.addProperty("aid", this.activity.enrollPartyId);
        // Unlike the list tasks, there is no "0" fallback here; uid goes as getUID returns it.
        params.addProperty("uid", BaseApplication.loginUserModel.getUID());
        HttpResponse response = null;
        try {
			response = this.activity.httpGet("projectapi.php?token=YOUR_API_TOKEN&action=enrollgirlactivity&data=" + URLEncoder.encode(params.toString(), "UTF-8"));
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        if (response != null) {
            try {
                this.activity.enrollReply = EntityUtils.toString(response.getEntity(), "utf-8");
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
    
    protected void showEnrollResult(final Boolean success) {
    	super.onPostExecute(success);
        if (success) {
            // A body that isn't JSON or lacks "ret" raises JSONException, which is logged and shows
            // the failure toast.
            if (!"".equals(this.activity.enrollReply)) {
                try {
                    if ("success".equals(new JSONObject(this.activity.enrollReply).get("ret").toString())) {
                        // Example: totalnum "12" becomes "13". A non-numeric count or
                        // enrollPartyIndex throws NumberFormatException, which the JSONException
                        // handler does not catch.
                        this.activity.huoList.get(Integer.valueOf(this.activity.enrollPartyIndex)).setTotalnum(String.valueOf(1 + Integer.valueOf(this.activity.huoList.get(Integer.valueOf(this.activity.enrollPartyIndex)).getTotalnum())));
                        this.activity.huoList.get(Integer.valueOf(this.activity.enrollPartyIndex)).setIsenroll("1");
                        this.activity.huoAdapter.notifyDataSetChanged();
                    }
                    else {
                    	this.activity.showToast("参加活动失败！");
                    }
                }
                catch (JSONException e) {
                	e.printStackTrace();
                	this.activity.showToast("参加活动失败！");
                }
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
