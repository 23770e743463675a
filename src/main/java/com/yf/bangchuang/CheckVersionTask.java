/*
 * Checks the server for a newer app version off the UI thread and, when one is offered, fills the
 * activity's download fields and shows the update dialog. onPreExecute clears
 * activity.versionReply, the background step sends the request and stores the raw reply text
 * there, and the post-execute step parses that shared field on the UI thread. The Boolean passed
 * between the steps only says whether any HTTP response arrived.
 */
package com.yf.bangchuang;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CheckVersionTask extends AsyncTask<Void, Void, Boolean> {

    final MainActivity activity;

    CheckVersionTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return requestVersionInfo(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleVersionResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Reset so that a reply from an earlier check is not parsed again if this request gets no
        // response.
        activity.versionReply = "";

    }

    // 是否需要更新
    protected Boolean requestVersionInfo(Void... params) {
        HttpResponse httpResponse = null;
        JsonObject json = new JsonObject();
        // The request body is a JSON object with the source tag and the installed version code,
        // URL-encoded into the data query parameter.
        json.addProperty("source", "1");
        json.addProperty("code", activity.versionCode);
        try {
            httpResponse = activity
                    .sendRequest("projectapi.php?token=YOUR_API_TOKEN&action=checkversion&data="
                                    + URLEncoder.encode(json.toString(),
                                    "UTF-8")
                    );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (httpResponse != null) {
            try {
                activity.versionReply = EntityUtils.toString(
                        httpResponse.getEntity(), "utf-8");

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // True means only that a response came back; if reading it failed, versionReply stays
            // empty and the post step does nothing.
            return true;
        } else {
            return false;
        }
    }

    // 处理版本检查返回的结果
    protected void handleVersionResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            if (!"".equals(activity.versionReply)) {
                try {
                    JSONObject jsonObject = new JSONObject(activity.versionReply);
                    String ret = jsonObject.getString("ret");
                    if ("success".equals(ret)) {
                        JSONArray versionArray = new JSONArray(
                                jsonObject.get("msg").toString());
                        // Only the first entry of the msg array is used; its ip field becomes the
                        // download URL and versionname the file name.
                        JSONObject versionObject = versionArray.getJSONObject(0);
                        activity.apkUrl = versionObject.getString("ip");
                        activity.apkFileName = versionObject.getString("versionname");
                        // 显示更新
                        activity.showUpdateDialog(R.string.soft_update_info);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

    }

}
