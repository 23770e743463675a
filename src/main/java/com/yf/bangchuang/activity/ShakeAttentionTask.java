/*
 * Sends a follow-state change for one user in the shake list, with the direction chosen by
 * outer.isAttention: "0" sends status "1", anything else sends status "2". The background step
 * parses the reply into outer.replyRet. On success, the row at outer.rowPosition flips its
 * isattention flag and the adapter is refreshed. A loading dialog spans the request.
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

class ShakeAttentionTask extends AsyncTask<Void, Void, Boolean> {
    private final String attentionId;
    final ShakeActivity outer;

    ShakeAttentionTask(ShakeActivity outer, String attentionId) {
        super();
        this.outer = outer;
        this.attentionId = attentionId;
    }

    @Override
    protected Boolean doInBackground(final Void[] params) {
        return sendAttention(params);
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        showAttentionResult(success);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // isAttention must not change while the task runs, because onPreExecute, sendAttention and
        // showAttentionResult each read it to pick the same direction.
        if ("0"
                .equals(this.outer.isAttention)) {
            this.outer.showLoading("正在关注好友...");
        } else {
            this.outer.showLoading("正在取消关注...");
        }
    }

    protected Boolean sendAttention(Void[] params) {
        Boolean success = false;
        HttpResponse hr = null;
        JsonObject myJson = new JsonObject();
        myJson.addProperty("uid",
                BaseApplication.loginUserModel
                        .getUID());
        myJson.addProperty("attentionid", this.attentionId);
        if ("0".equals(this.outer.isAttention)) {
            myJson.addProperty("status", "1");
        } else {
            myJson.addProperty("status", "2");
        }
        try {
            hr = this.outer.fetchResponse("api.php?token=YOUR_API_TOKEN&action=attention&data="
                    + URLEncoder.encode(myJson.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A null response returns false. Otherwise the result is true even if reading or parsing
        // threw, and then replyRet stays null and the UI reports a connection failure.
        if (hr != null) {
            // Cleared first, so a failed parse cannot leave a previous reply in place.
            this.outer.replyRet = null;
            try {
                String json = EntityUtils.toString(hr.getEntity(), "utf-8");
                this.outer.replyRet = this.outer.gson
                        .fromJson(json, GetLoginJson.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            success = true;
        }
        return success;
    }

    protected void showAttentionResult(Boolean success) {
        super.onPostExecute(success);
        this.outer.hideLoading();
        if (success.booleanValue() == true) {
            if (this.outer.replyRet != null) {
                if ("success".equals(this.outer.replyRet
                        .getRet())) {
                    // The flag flips opposite to isAttention: "0" becomes "1", anything else
                    // becomes "0". rowPosition must still index the same entry in users.
                    if ("0".equals(this.outer.isAttention)) {
                        this.outer.users.get(this.outer.rowPosition)
                                .setIsattention("1");
                    } else {
                        this.outer.users.get(this.outer.rowPosition)
                                .setIsattention("0");
                    }
                    // A row whose target chat id is empty or the literal string "null" gets
                    // outer.newHxId as its HXID.
                    if ("".equals(this.outer.targetHxId)
                            || "null".equals(this.outer.targetHxId)) {
                        this.outer.users.get(this.outer.rowPosition).setHXID(
                                this.outer.newHxId);
                    }
                    this.outer.userAdapter.notifyDataSetChanged();
                } else if ("0".equals(this.outer.isAttention)) {
                    this.outer.showToast("关注失败！");
                } else {
                    this.outer.showToast("取消关注失败！");
                }
            } else {
                this.outer.showToast("服务器超时或连接失败！");
            }
        } else {
            this.outer.showToast("服务器超时或连接失败！");
        }
    }
}
