/*
 * Reports a share of the reception page to the setsharestatistic action. It sends the user id, the
 * fixed type 接待日 and did "0" as URL-encoded JSON through the activity's requestHttp. The raw reply
 * lands in responseBody, and onPostExecute only parses it to log malformed JSON; no toast or UI
 * change follows.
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

class ReceptionShareStatisticTask extends AsyncTask<Void, Void, Boolean> {
    final ReceptionDayActivity receptionDayActivity;

    ReceptionShareStatisticTask(ReceptionDayActivity receptionDayActivity) {
        this.receptionDayActivity = receptionDayActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Uses responseBody as its reply buffer, shared with ReceptionEnrollLoadTask; empty
        // afterwards means no body was read.
        receptionDayActivity.responseBody = "";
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
        json.addProperty("type", "接待日");
        json.addProperty("did", "0");
        HttpResponse response = null;
        try {
            // An encoding failure leaves response null, so the task returns false.
            response = receptionDayActivity.requestHttp("projectapi.php?token=YOUR_API_TOKEN&action=setsharestatistic&data="
                    + URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        if (response != null) {
            try {
                receptionDayActivity.responseBody = EntityUtils.toString(response.getEntity(), "utf-8");
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // True means a response object arrived, even if the body read failed and responseBody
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
            // An empty body skips parsing; the parsed object is thrown away, so a malformed
            // reply's only effect is a logged stack trace.
            if (!"".equals(receptionDayActivity.responseBody)) {
                try {
                    new JSONObject(receptionDayActivity.responseBody);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
