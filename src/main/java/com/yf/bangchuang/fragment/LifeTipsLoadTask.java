/*
 * Fetches a life tip for the logged-in user, or for uid "0" when the user id is null, and writes
 * its "msg" text into the third grid title of the home fragment. doInBackground keeps the raw
 * reply in this task's reply field. onPostExecute parses it on the main thread and notifies
 * gridAdapter. No response or an empty reply shows the failure toast; a reply that is not JSON or
 * lacks "msg" is only logged.
 */
package com.yf.bangchuang.fragment;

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
 * @title 加载生活小贴士
 */
class LifeTipsLoadTask extends AsyncTask<Void, Void, Boolean> {

    final HomeFragment fragment;
    // This request's own reply: a run started before this one's result shows must not clear it.
    private String reply = "";

    LifeTipsLoadTask(final HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // reply holds the raw reply text of this request; it is cleared per run.
        reply = "";
    }

    protected Boolean doInBackground(Void[] unused) {
        JsonObject params = new JsonObject();
        // A null UID means no user id is stored, so the request is sent for uid "0".
        if (BaseApplication.loginUserModel.getUID() == null) {
            params.addProperty("uid", "0");
        } else {
            params.addProperty("uid", BaseApplication.loginUserModel.getUID());
        }
        HttpResponse httpResponse = null;
        try {
            httpResponse = fragment.fetchUrl(
                    "projectapi.php?token=YOUR_API_TOKEN"
                            + "&action=getlifetips&data="
                            + URLEncoder.encode(params.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // A body read error is logged only; reply stays empty, which leads to the failure
        // toast.
        if (httpResponse != null) {
            try {
                reply = EntityUtils.toString(
                        httpResponse.getEntity(), "utf-8");
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns true even if reading the body failed. The still-empty reply then takes the
            // toast branch.
            return true;
        }
        return false;
    }

    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            if (!"".equals(reply)) {
                try {
                    JSONObject jsonObject = new JSONObject(reply);
                    // Index 2 is the third title, so gridTitles needs at least three entries.
                    fragment.gridTitles[2] = jsonObject.get("msg").toString();
                    // Called after the write so that the grid reloads its titles and shows the new
                    // tip.
                    fragment.gridAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else
                fragment.showToast("服务器超时或连接失败！");
        } else
            fragment.showToast("服务器超时或连接失败！");
    }
}
