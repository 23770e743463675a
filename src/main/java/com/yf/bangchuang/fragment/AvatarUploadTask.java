/*
 * Sends the avatar value held in the registration model to the server as one personal-info field
 * of the logged-in user, then reports the result with a toast. onPreExecute clears the fragment's
 * shared responseText, doInBackground fills it with the raw reply, and onPostExecute reads the
 * reply's "ret" field. Only "ret" equal to "success" counts as an update. Any other value shows
 * the update-failed toast, and no response, an empty reply or unparsable JSON shows the failure
 * toast.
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
 * @title 更新用户头像
 */
class AvatarUploadTask extends AsyncTask<Void, Void, Boolean> {

    final MineFragment fragment;

    AvatarUploadTask(final MineFragment mineFragment) {
        fragment = mineFragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Cleared so that a reply left from an earlier run is not read as this run's result if the
        // request fails.
        fragment.responseText = "";
    }

    protected Boolean doInBackground(Void... unused) {
        HttpResponse httpResponse = null;
        JsonObject params = new JsonObject();
        params.addProperty("keyname",
                "avater");
        params.addProperty("keyvalue",
                BaseApplication.registerModel.getAvater());
        params.addProperty(
                "uid",
                BaseApplication.loginUserModel.getUID());
        try {
            httpResponse = fragment.sendRequest("api.php?token=YOUR_API_TOKEN&action=updatepersonalinfo&data="
                    + URLEncoder.encode(params.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // A null response, including one caused by the encoding catch above, returns false.
        if (httpResponse != null) {
            try {
                fragment.responseText = EntityUtils.toString(
                        httpResponse.getEntity(), "utf-8");
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns true even when reading the body threw. responseText then stays "", which
            // onPostExecute treats as a failure.
            return true;
        }
        return false;
    }

    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success.booleanValue()) {
            if (!"".equals(fragment.responseText)) {
                try {
                    // get throws JSONException when "ret" is missing. That case is caught below
                    // and shows the failure toast.
                    if ("success".equals(new JSONObject(
                            fragment.responseText).get(
                            "ret").toString())) {
                        fragment.showToast("头像更新成功！");
                    } else {
                        fragment.showToast("头像更新失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    fragment.showToast("服务器超时或连接失败！");
                }
            } else {
                fragment.showToast("服务器超时或连接失败！");
            }
        } else {
            fragment.showToast("服务器超时或连接失败！");
        }
    }
}
