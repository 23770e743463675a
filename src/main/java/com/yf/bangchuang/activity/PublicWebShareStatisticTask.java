/*
 * Background task that reports a share event to the setsharestatistic action. It sends the user
 * id, shareType and shareId as URL-encoded JSON through the activity's httpGet. The raw reply goes
 * into the activity's shareResponse, which onPreExecute clears first. onPostExecute only tries to
 * parse that reply as JSON and logs a failure; nothing is shown to the user.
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

class PublicWebShareStatisticTask extends AsyncTask<Void, Void, Boolean> {
    final PublicWebActivity publicWebActivity;

    PublicWebShareStatisticTask(PublicWebActivity publicWebActivity) {
        this.publicWebActivity = publicWebActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        publicWebActivity.shareResponse = "";
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        JsonObject json = new JsonObject();
        // A null UID is sent as "0".
        if (BaseApplication.loginUserModel.getUID() == null) {
            json.addProperty("uid", "0");
        } else {
            json.addProperty("uid", BaseApplication.loginUserModel.getUID());
        }
        json.addProperty("type", publicWebActivity.shareType);
        json.addProperty("did", publicWebActivity.shareId);

        HttpResponse response = null;
        try {
            // If UTF-8 encoding throws, response stays null and the task returns false.
            response = publicWebActivity.httpGet("projectapi.php?token=YOUR_API_TOKEN&action=setsharestatistic&data="
                    + URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        if (response != null) {
            try {
                publicWebActivity.shareResponse = EntityUtils.toString(response.getEntity(), "utf-8");
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // True only means a response object arrived; if reading its body failed, shareResponse
            // is still empty.
            return true;

        } else {
            return false;
        }

    }

    /**
     * 在doInBackground执行完成后，onPostExecute方法将被UI线程调用，后台的计算结果将通过该方法传递到UI thread.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (result) {
            // An empty body is skipped; a non-empty one is parsed only so that malformed JSON gets
            // logged, and the parsed object is discarded.
            if (!"".equals(publicWebActivity.shareResponse)) {
                try {
                    new JSONObject(publicWebActivity.shareResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
