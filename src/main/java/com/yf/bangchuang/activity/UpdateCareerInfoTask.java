package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends activity.currentId under the key chosen by activity.type and stores the reply body in
 * activity.responseBody.
 */
class UpdateCareerInfoTask extends AsyncTask {
    final UserInfoCOIModifyctivity activity;

    UpdateCareerInfoTask(UserInfoCOIModifyctivity userinfocoimodifyctivity) {
        activity = userinfocoimodifyctivity;
    }

    protected Object doInBackground(Object params[])
    {
        return submitUpdate((Void[])params);
    }

    protected void onPostExecute(Object result)
    {
        handleResult((Boolean)result);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        // Cleared first, so a reply that could not be read leaves it empty and handleResult shows
        // the failure toast.
        activity.responseBody = "";
    }

    protected Boolean submitUpdate(Void params[])
    {
        JsonObject besearch;
        String query;
        HttpResponse httpresponse;
        besearch = new JsonObject();
        // Each of the three escaped type strings maps to one key name. A type that matches none
        // sends no "keyname" at all.
        if ("\u57CE\u5E02".equals(activity.type))
            besearch.addProperty("keyname", "cityid");
        if ("\u884C\u4E1A".equals(activity.type))
            besearch.addProperty("keyname", "industryid");
        if ("\u804C\u4E1A".equals(activity.type))
            besearch.addProperty("keyname", "vocationid");
        besearch.addProperty("keyvalue",  activity.currentId);
        besearch.addProperty("uid", BaseApplication.loginUserModel.getUID());
        httpresponse = null;
        try {
            // The payload is URL-encoded JSON, so braces and quotes travel as %7B, %7D and %22.
            query = (new StringBuilder("&action=updatepersonalinfo&data=")).append(URLEncoder.encode(besearch.toString(), "UTF-8")).toString();
            httpresponse = activity.executeGet(query);
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
            unsupportedencodingexception.printStackTrace();
        }
        // Only a null response returns false. A failed body read still returns true, with
        // responseBody left empty.
        if(httpresponse != null){
            try {
                activity.responseBody = EntityUtils.toString(httpresponse.getEntity(),
                        "utf-8");
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            return false;
        }
        return true;
    }

    protected void handleResult(Boolean result)
    {
        super.onPostExecute(result);
        if (result) {
            if (!"".equals(activity.responseBody)) {
                try {
                    JSONObject return_object;
                    // A body that is not JSON, or has no "ret", throws JSONException. It is
                    // logged, and the failure toast is shown.
                    return_object = new JSONObject(activity.responseBody);
                    String returnString = return_object.get("ret").toString();
                    if ("success".equals(returnString)) {
                        // The local user model changes only after the server reports success.
                        // Result code 1 goes with the first type and 3 with the other two.
                        Intent today = new Intent();
                        today.putExtra("data", activity.currentName);
                        if ("\u57CE\u5E02".equals(activity.type)) {
                        	BaseApplication.loginUserModel.setCityid(activity.currentId);
                            activity.setResult(1, today);
                        }
                        if ("\u884C\u4E1A".equals(activity.type)) {
                        	BaseApplication.loginUserModel.setIndustryid(activity.currentId);
                            activity.setResult(3, today);
                        }
                        if ("\u804C\u4E1A".equals(activity.type)) {
                        	BaseApplication.loginUserModel.setVacationid(activity.currentId);
                            activity.setResult(3, today);
                        }
                        activity.finish();
                    } else {
                        activity.showToast("数据提交失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.showToast("数据提交失败！");
                }
            } else {
                activity.showToast("服务器超时或连接失败！");
            }
        }else{
            activity.showToast("服务器超时或连接失败！");
        }
    }
}
