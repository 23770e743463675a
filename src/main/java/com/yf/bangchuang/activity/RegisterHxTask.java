/*
 * Posts targetUid and newHxId to the API's inserthx action, then calls toggleAttention for
 * targetUid if the server answered with ret success. The background step stores the parsed reply
 * in replyRet and onPostExecute reads it, so replyRet is state shared between the two phases.
 * Every failure ends in a toast.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.model.GetLoginJson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class RegisterHxTask extends AsyncTask<Void, Void, Boolean> {
    final ShakeActivity outer;

    RegisterHxTask(ShakeActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    protected Boolean doInBackground(final Void[] params) {
        return registerHxId(params);
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        showRegisterResult(success);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean registerHxId(Void[] params) {
        Boolean success = false;
        HttpResponse hr = null;
        JsonObject myJson = new JsonObject();
        myJson.addProperty("uid", outer.targetUid);
        myJson.addProperty("hxid", outer.newHxId);
        try {
            // If URL encoding fails, hr stays null and the task returns false.
            hr = outer.fetchResponse("api.php?token=YOUR_API_TOKEN&action=inserthx&data="
                    + URLEncoder.encode(myJson.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (hr != null) {
            // Resetting replyRet before parsing keeps a reply left over from an earlier run from
            // being taken as this one's answer.
            outer.replyRet = null;
            try {
                String json = EntityUtils.toString(hr.getEntity(), "utf-8");
                outer.replyRet = outer.gson.fromJson(json,
                        GetLoginJson.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // success only means a response arrived; a body that failed to read or parse leaves
            // replyRet null, which showRegisterResult reports as a timeout or connection failure.
            success = true;
        }
        return success;
    }

    protected void showRegisterResult(Boolean success) {
        super.onPostExecute(success);
        if (success.booleanValue() == true) {
            if (outer.replyRet != null) {
                if ("success".equals(outer.replyRet.getRet())) {
                    outer.toggleAttention(outer.targetUid);
                } else {
                    outer.showToast("关注失败");
                }
            } else {
                outer.showToast("服务器超时或连接失败！");
            }
        } else {
            outer.showToast("服务器超时或连接失败！");
        }
    }
}
