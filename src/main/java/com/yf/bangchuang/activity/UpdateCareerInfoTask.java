/*
 * Submits the id chosen in UserInfoCOIModifyctivity to the updatepersonalinfo action and applies
 * it locally on success. onPreExecute clears responseBody, submitUpdate builds a JSON object with
 * keyname, keyvalue and uid in the background and sends it through activity.executeGet, and
 * handleResult parses the reply on the UI thread. On a success reply it updates the shared
 * loginUserModel, sets a result that carries currentName and finishes; otherwise it shows a toast
 * and keeps the screen open.
 */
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

    UpdateCareerInfoTask(UserInfoCOIModifyctivity modifyActivity) {
        activity = modifyActivity;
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
        // Cleared first so that a stale body from an earlier run can't be parsed as this run's
        // reply; handleResult treats an empty body as no body.
        activity.responseBody = "";
    }

    protected Boolean submitUpdate(Void params[])
    {
        JsonObject json;
        String query;
        HttpResponse response;
        json = new JsonObject();
        // Each of the three type strings picks the server key; a type that matches none leaves
        // keyname out of the JSON.
        if ("\u57CE\u5E02".equals(activity.type))
            json.addProperty("keyname", "cityid");
        if ("\u884C\u4E1A".equals(activity.type))
            json.addProperty("keyname", "industryid");
        if ("\u804C\u4E1A".equals(activity.type))
            json.addProperty("keyname", "vocationid");
        // For a city pick the JSON looks like {"keyname":"cityid","keyvalue":...,"uid":...}.
        json.addProperty("keyvalue",  activity.currentId);
        json.addProperty("uid", BaseApplication.loginUserModel.getUID());
        response = null;
        try {
            // The string is a parameter fragment that starts with & and is passed whole to
            // executeGet.
            query = (new StringBuilder("&action=updatepersonalinfo&data=")).append(URLEncoder.encode(json.toString(), "UTF-8")).toString();
            response = activity.executeGet(query);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only a null response returns false. A failed body read still returns true, with
        // responseBody left empty.
        if(response != null){
            try {
                activity.responseBody = EntityUtils.toString(response.getEntity(),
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
            // An empty body, whether sent empty or lost in a failed read, gets the same toast as a
            // missing response.
            if (!"".equals(activity.responseBody)) {
                try {
                    JSONObject reply;
                    // A body that is not JSON, or has no "ret", throws JSONException. It is
                    // logged, and the failure toast is shown.
                    reply = new JSONObject(activity.responseBody);
                    String returnString = reply.get("ret").toString();
                    if ("success".equals(returnString)) {
                        Intent resultIntent = new Intent();
                        // The result carries the display name, not the id, under the key data.
                        resultIntent.putExtra("data", activity.currentName);
                        // The type is checked again here, so a success updates only the
                        // loginUserModel field that was sent: cityid with result code 1, and
                        // industryid or vacationid with result code 3. A type that matches none
                        // still finishes, with no result set.
                        if ("\u57CE\u5E02".equals(activity.type)) {
                        	BaseApplication.loginUserModel.setCityid(activity.currentId);
                            activity.setResult(1, resultIntent);
                        }
                        if ("\u884C\u4E1A".equals(activity.type)) {
                        	BaseApplication.loginUserModel.setIndustryid(activity.currentId);
                            activity.setResult(3, resultIntent);
                        }
                        if ("\u804C\u4E1A".equals(activity.type)) {
                        	BaseApplication.loginUserModel.setVacationid(activity.currentId);
                            activity.setResult(3, resultIntent);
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
