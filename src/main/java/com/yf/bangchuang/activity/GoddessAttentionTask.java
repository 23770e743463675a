/*
 * Follows or unfollows one user in GoddessListActivity through the attention action. It reads
 * selectedIsAttention, selectedPosition, selectedHxId and newHxId from the activity. These must be
 * set before execute() and left unchanged until onPostExecute, because the request and the list
 * update both use them. The reply is parsed into the activity's shared attentionJson field, and
 * the adapter is refreshed only when ret is "success".
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.GetLoginJson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class GoddessAttentionTask extends AsyncTask<Void, Void, Boolean> {
    private final String attentionId;
    final GoddessListActivity activity;

    GoddessAttentionTask(GoddessListActivity activity, String attentionId) {
        this.activity = activity;
        this.attentionId = attentionId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if ("0".equals(activity.selectedIsAttention))
            activity.showLoading("正在关注好友...");
        else
            activity.showLoading("正在取消关注...");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        JsonObject ob = new JsonObject();
        ob.addProperty("uid", BaseApplication.loginUserModel.getUID());
        ob.addProperty("attentionid", attentionId);
        // "0" means not yet followed, so status "1" asks to follow; any other value sends "2" to
        // unfollow.
        if ("0".equals(activity.selectedIsAttention)) {
            ob.addProperty("status", "1");
        } else {
            ob.addProperty("status", "2");
        }
        HttpResponse response = null;
        try {
            response = activity
                    .httpGet("api.php?token=YOUR_API_TOKEN&action=attention&data="
                            + URLEncoder.encode(ob.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (response != null) {
            // Cleared first, so a reply that fails to parse leaves null rather than an older
            // result; onPostExecute then shows the timeout toast.
            activity.attentionJson = null;
            try {
                activity.attentionJson = activity.gson.fromJson(EntityUtils
                        .toString(response.getEntity(), "utf-8"), GetLoginJson.class);
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // True only means a response arrived; whether its body parsed is judged by
            // attentionJson in onPostExecute.
            return true;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        activity.hideLoading();
        if (result) {
            if (activity.attentionJson != null) {
                if ("success".equals(activity.attentionJson.getRet())) {
                    // The user's flag is flipped locally rather than reloaded, e.g. "0" becomes
                    // "1" after a follow.
                    if ("0".equals(activity.selectedIsAttention)) {
                        activity.users.get(activity.selectedPosition).setIsattention("1");
                    } else {
                        activity.users.get(activity.selectedPosition).setIsattention("0");
                    }
                    // A chat id stored as empty or the text "null" is replaced by newHxId, the
                    // account created for this user.
                    if ("".equals(activity.selectedHxId) || "null".equals(activity.selectedHxId)) {
                        activity.users.get(activity.selectedPosition).setHXID(activity.newHxId);
                    }
                    activity.userAdapter.notifyDataSetChanged();
                } else {
                    if ("0".equals(activity.selectedIsAttention)) {
                        activity.showToast("关注失败！");
                    } else {
                        activity.showToast("取消关注失败！");
                    }
                }
            } else {
                activity.showToast("服务器超时或连接失败！");
            }
        } else {
            activity.showToast("服务器超时或连接失败！");
        }
    }
}
