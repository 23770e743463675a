/*
 * Reports a shake for the logged-in user. onPreExecute clears shakeReply, postShock runs in the
 * background to send the uid through activity.fetchResponse, and handleResult runs on the UI
 * thread. The returned boolean and the shared shakeReply field carry the result between the two
 * steps.
 */
package com.yf.bangchuang.activity;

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
 * Posts the setshock action for the logged-in user in the background and stores the reply body in
 * activity.shakeReply.
 */
class ShakeUploadTask extends AsyncTask {
    final ShakeActivity activity;

    ShakeUploadTask(ShakeActivity shakeactivity) {
        activity = shakeactivity;
    }

    protected Object doInBackground(Object params[])
    {
        return postShock((Void[])params);
    }

    protected void onPostExecute(Object result)
    {
        handleResult((Boolean)result);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        // Cleared first so that an earlier reply can't be read as this one's, and so that an empty
        // value later means that no body was read.
        activity.shakeReply = "";
    }

    protected Boolean postShock(Void params[])
    {
        JsonObject json;
        String url;
        HttpResponse httpresponse;
        json = new JsonObject();
        json.addProperty("uid",  BaseApplication.loginUserModel.getUID());
        httpresponse = null;
        try {
            // The JSON, such as {"uid":...}, is URL-encoded so its braces and quotes can be sent
            // as the data parameter.
            url = (new StringBuilder("projectapi.php?token=YOUR_API_TOKEN&action=setshock&data=")).append(URLEncoder.encode(json.toString(), "UTF-8")).toString();
            httpresponse = activity.fetchResponse(url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only a null response returns false. A body that fails to read still returns true, with
        // shakeReply left empty.
        if(httpresponse != null){
            try {
                activity.shakeReply = EntityUtils.toString(httpresponse.getEntity(),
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
            // An empty shakeReply means the body was empty or could not be read.
            if (!"".equals(activity.shakeReply)) {
                JSONObject reply;
                try {
                    reply = new JSONObject(activity.shakeReply);
                    String returnString = reply.get("ret").toString();
                    // The outcome of the check is not acted on.
                    "success".equals(returnString);
                } catch (JSONException e) {
                    // Malformed JSON or a missing ret key is only logged, and no toast is shown.
                    e.printStackTrace();
                }
            } else {
                activity.showToast("服务器超时或连接失败！");
            }
        }else{
            activity.showToast("服务器超时或连接失败！");
        }
    }

}
