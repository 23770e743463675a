/*
 * Loads the enrollment list for the reception page. doInBackground sends the city and the
 * activity's signupType to the enrolllistforindex action through requestHttp and stores the raw
 * reply in responseBody. On the UI thread, a ret of "success" copies msg into the static
 * registerModel's name. If that name is non-empty, it shows a DemandDialog centered over the
 * rl_alll view; every other outcome shows a toast.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.Gravity;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.dialog.DemandDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名 list
 */
class ReceptionEnrollLoadTask extends AsyncTask<Void, Void, Boolean> {
    final ReceptionDayActivity receptionDayActivity;

    ReceptionEnrollLoadTask(ReceptionDayActivity receptionDayActivity) {
        this.receptionDayActivity = receptionDayActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // responseBody holds the raw reply here; empty afterwards means no body was read.
        // ReceptionShareStatisticTask writes the same field, so the last task to finish wins.
        receptionDayActivity.responseBody = "";
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        JsonObject json = new JsonObject();
        // The city id is read from the application object each time the task runs.
        json.addProperty("cityid", BaseApplication.getApp().getCity());
        json.addProperty("type", receptionDayActivity.signupType);

        HttpResponse response = null;
        try {
            response = receptionDayActivity.requestHttp("api.php?token=YOUR_API_TOKEN&action=enrolllistforindex&data="
                    + URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        if (response != null) {
            try {
                receptionDayActivity.responseBody = EntityUtils.toString(response.getEntity(), "utf-8");
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // True only means a response arrived; if reading the body failed, responseBody stays
            // empty and onPostExecute reports a connection failure.
            return true;

        } else {
            return false;
        }

    }

    /**
     * 在doInBackground执行完成后，onPostExecute方法将被UI线程调用，后台的计算结果将通过该方法传递到UI thread.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        JSONObject json;
        if (result) {
            if (!"".equals(receptionDayActivity.responseBody)) {
                try {
                    json = new JSONObject(receptionDayActivity.responseBody);

                    // ret is compared as a raw object, so only a JSON string equal to "success"
                    // matches; a number or any other value shows the no-enrollment toast.
                    if ("success".equals(json.get("ret"))) {
                        // msg is kept in the static registerModel rather than handed to the
                        // dialog, which is built with a null third argument.
                        BaseApplication.registerModel.setName(json.get("msg").toString());
                        // Only an empty msg fails this check; a JSON null msg is stored as the
                        // text "null" and still opens the dialog.
                        if (BaseApplication.registerModel.getName() == null || "".equals(BaseApplication.registerModel.getName())) {
                            receptionDayActivity.showToast("获取数据失败！");
                        } else {

                            receptionDayActivity.dialog = new DemandDialog(receptionDayActivity.application, receptionDayActivity,
                                    null);
                            // Shown centered over the rl_alll view with no x or y offset.
                            receptionDayActivity.dialog.showAtLocation((android.view.View) receptionDayActivity.findViewById(R.id.rl_alll), Gravity.CENTER, 0,
                                    0);
                        }
                    } else {
                        receptionDayActivity.showToast("暂无报名信息！");
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or lacks ret or msg, is logged and shows the failure
                    // toast.
                    e.printStackTrace();
                    receptionDayActivity.showToast("获取数据失败！");
                }
            } else {
                receptionDayActivity.showToast("服务器超时或连接失败！");
            }
        } else {
            receptionDayActivity.showToast("服务器超时或连接失败！");
        }
    }
}
