/*
 * Checks the project API for a newer app version. onPreExecute clears versionReply, doInBackground
 * sends versionCode with source 1 and keeps the raw reply text on the SettingActivity, and
 * onPostExecute parses that text on the main thread. A reply whose ret is success supplies apkUrl
 * and apkFileName for DownloadThread, sets updateState to 1 and makes iconImage visible.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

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
    final SettingActivity outer;

    CheckVersionTask(SettingActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    protected Boolean doInBackground(final Void[] params) {
        return fetchVersionInfo(params);
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        parseVersionInfo(success);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clearing the reply first means a failed fetch leaves it empty, and parseVersionInfo
        // skips parsing when it is empty.
        outer.versionReply = "";
    }

    protected Boolean fetchVersionInfo(Void[] params) {
        Boolean success = false;
        HttpResponse response = null;
        JsonObject myJson = new JsonObject();
        myJson.addProperty("source", "1");
        myJson.addProperty("code", Integer
                .valueOf(outer.versionCode));
        try {
            // The JSON payload is URL-encoded into the data query parameter; if encoding throws,
            // response stays null and the task returns false.
            response = outer.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=checkversion&data="
                    + URLEncoder.encode(myJson.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (response != null) {
            try {
                outer.versionReply = EntityUtils.toString(response.getEntity(), "utf-8");
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // success is set whenever a response came back, even if reading its body threw; in
            // that case versionReply keeps the empty string from onPreExecute.
            success = true;
        }
        return success;
    }

    protected void parseVersionInfo(Boolean success) {
        super.onPostExecute(success);
        if ((success.booleanValue() == true) && !"".equals(outer.versionReply)) {
            try {
                JSONObject myJsonObject = new JSONObject(
                        outer.versionReply);
                if ("success".equals(myJsonObject
                        .getString("ret"))) {
                    JSONArray jsonObjs = new JSONArray(myJsonObject.get("msg")
                            .toString());
                    // Only the first element of the msg array is used; an empty array throws
                    // JSONException, which is caught and leaves updateState unchanged.
                    JSONObject jObj = jsonObjs.getJSONObject(0);
                    outer.apkUrl = jObj.getString("ip");
                    outer.apkFileName = jObj
                            .getString("versionname");
                    outer.updateState = 1;
                    outer.iconImage.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
