/*
 * Stores newHxId as selectedUid's chat id through the inserthx action, then on success calls
 * toggleAttention for that same user. It shows no loading dialog of its own. The reply lands in
 * the activity's shared insertHxJson field, so selectedUid and newHxId must stay unchanged until
 * onPostExecute.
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

class GoddessInsertHxTask extends AsyncTask<Void, Void, Boolean> {
    final GoddessListActivity activity;

    GoddessInsertHxTask(GoddessListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        JsonObject ob = new JsonObject();
        ob.addProperty("uid", activity.selectedUid);
        ob.addProperty("hxid", activity.newHxId);
        HttpResponse response = null;
        try {
            response = activity
                    .httpGet("api.php?token=YOUR_API_TOKEN&action=inserthx&data="
                            + URLEncoder.encode(ob.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (response != null) {
            // Reset before parsing, so a body that cannot be parsed gives null and the timeout
            // toast instead of reusing an earlier reply.
            activity.insertHxJson = null;
            try {
                activity.insertHxJson = activity.gson.fromJson(
                        EntityUtils.toString(response.getEntity(), "utf-8"),
                        GetLoginJson.class);
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (result) {
            if (activity.insertHxJson != null) {
                if ("success".equals(activity.insertHxJson.getRet())) {
                    // The follow request goes out only after the chat id is saved, so a failed
                    // insert shows "关注失败" and no follow is sent.
                    activity.toggleAttention(activity.selectedUid);
                } else {
                    activity.showToast("关注失败");
                }
            } else {
                activity.showToast("服务器超时或连接失败！");
            }
        } else {
            activity.showToast("服务器超时或连接失败！");
        }
    }
}
