/*
 * Toggles whether the logged-in user has collected the demand shown in DemandInfoActivity.
 * onPreExecute empties the activity's detail field. The background step posts cxid, uid and a type
 * derived from isCollect to the cxcollect action through fetchFromServer, then stores the raw
 * reply in detail. handleCollectResult parses that reply on the UI thread: a "success" ret flips
 * isCollect and swaps the collect icon on rightImage, while an empty or unparsable reply shows the
 * connection-failure toast. The detail and isCollect fields are shared with GetDemandDetailTask,
 * which fills them when the page loads.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换需求收藏状态异步任务
 */
class CollectDemandTask extends AsyncTask {
    /**
     * Owning screen: this task reads cxId and isCollect from it and writes detail, isCollect and
     * rightImage.
     */
    final DemandInfoActivity activity;

    CollectDemandTask(DemandInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendCollectRequest((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleCollectResult((Boolean)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Starting from an empty detail lets handleCollectResult treat a body that was never read
        // the same as no reply.
        this.activity.detail = "";
    }

    protected Boolean sendCollectRequest(Void... params) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("cxid", this.activity.cxId);
        // The uid is sent as returned, with no "0" fallback of the kind GetDemandDetailTask uses
        // for guests.
        json.addProperty("uid", BaseApplication.loginUserModel.getUID());
        // isCollect holds the iscollect flag loaded by GetDemandDetailTask: "1" sends type 2 and
        // "0" sends type 1. Any other value sends no type.
        if ("1".equals(this.activity.isCollect)) {
            json.addProperty("type", "2");
        }
        if ("0".equals(this.activity.isCollect)) {
            json.addProperty("type", "1");
        }
        HttpResponse response;
		try {
			response = this.activity.fetchFromServer((new StringBuilder("projectapi.php?token=YOUR_API_TOKEN").append("&action=cxcollect").append("&data=").append(URLEncoder.encode(json.toString(), "UTF-8")).toString()));
		} catch (UnsupportedEncodingException e) {
			response = null;
			e.printStackTrace();
		}
        // The result only says a response object came back. If reading its body throws, this is
        // still true, detail stays empty and the toast path in handleCollectResult runs.
        Boolean success = Boolean.valueOf(false);
        if (response != null) {
            try {
                this.activity.detail = EntityUtils.toString(response.getEntity(), "utf-8");
            } catch (com.google.gson.JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            success = Boolean.valueOf(true);
        }
        return success;
    }

    protected void handleCollectResult(Boolean success) {
        super.onPostExecute(success);
        if (success.booleanValue()) {
            if (!"".equals(this.activity.detail)) {
                try {
                    JSONObject json = new JSONObject(this.activity.detail);
                    // A reply whose ret is not "success" changes nothing and shows no toast. A
                    // reply missing ret throws JSONException and shows the failure toast.
                    if ("success".equals(json.getString("ret"))) {
                        // On success the flag and icon flip locally, so isCollect must stay exactly
                        // "1" or "0" for the next toggle to pick the right type.
                        if ("1".equals(this.activity.isCollect)) {
                            this.activity.isCollect = "0";
                            this.activity.rightImage.setBackgroundResource(R.drawable.btn_requirement_collect_n);
                        } else {
                            this.activity.isCollect = "1";
                            this.activity.rightImage.setBackgroundResource(R.drawable.btn_requirement_collect_p);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.activity.showToast("服务器超时或连接失败！");
                }
            } else {
                this.activity.showToast("服务器超时或连接失败！");
            }
        } else {
            this.activity.showToast("服务器超时或连接失败！");
        }
    }
}
