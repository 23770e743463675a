/*
 * Submits a new demand for the logged-in user as an async task. onPreExecute shows a loading
 * dialog. doInBackground builds JSON from the user model and the activity's title and content
 * fields, sends it with action addcx, and parses the reply into activity.submitRet. onPostExecute
 * hides the dialog, then finishes the activity or shows a toast. The Boolean result only says
 * whether a response arrived; submitRet, shared through the activity, carries the server's
 * verdict.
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

class DemandSubmitTask extends AsyncTask<Void, Void, Boolean> {
    final DemandRegSussceActivity activity;

    DemandSubmitTask(DemandRegSussceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading("正在提交数据....");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
        jsonObject.addProperty("title", activity.titleEdit.getText().toString());
        jsonObject.addProperty("content", activity.contentEdit.getText()
                .toString());
        jsonObject.addProperty("cityid", BaseApplication.loginUserModel.getCityid());
        jsonObject.addProperty("industryid", BaseApplication.loginUserModel.getIndustryid());
        jsonObject.addProperty("source", "2");
        // String.valueOf sends the type as text, e.g. type 3 goes out as "3".
        jsonObject.addProperty("cxtype", String.valueOf(BaseApplication.registerModel.getType()));
        HttpResponse response = null;
        try {
            // The JSON is URL-encoded as UTF-8 so it fits in the query string, e.g. {"a":1}
            // becomes %7B%22a%22%3A1%7D.
            response = activity
                    .fetchFromServer("&action=addcx&data="
                            + URLEncoder.encode(jsonObject.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (response != null) {
            // Cleared first so a failed parse leaves null rather than an earlier reply.
            activity.submitRet = null;
            try {
                activity.submitRet = activity.gson.fromJson(
                        EntityUtils.toString(response.getEntity(), "utf-8"),
                        GetLoginJson.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This is true even when parsing failed; onPostExecute then finds submitRet null and
            // shows the timeout toast.
            return true;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        activity.hideLoading();
        if (result) {
            if (activity.submitRet != null) {
                // A non-success ret is read by msg: "1" and "2" get their own toasts, and any
                // other code shows nothing.
                if ("success".equals(activity.submitRet.getRet())) {
                    activity.finish();
                } else {
                    if ("1".equals(activity.submitRet.getMsg()))
                        activity.showToast("标题重复！");
                    if ("2".equals(activity.submitRet.getMsg()))
                        activity.showToast("创讯发布失败！");
                }
            } else {
                activity.showToast("服务器超时或连接失败！");
            }

        } else {
            activity.showToast("服务器超时或连接失败！");
        }
    }
}
