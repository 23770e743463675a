/*
 * Loads up to 100 news items from the getheronewslist action with city id "0". The reply is parsed
 * with the activity's Gson straight into a Ret, which is stored in the activity's result field. On
 * a "success" ret, the activity's messages, adapter and list view adapter are replaced with the
 * new list; a missing response or an unparsed body shows a connection toast.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.adapter.ReceptionDayAdapter;
import com.yf.bangchuang.model.Ret;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * 消息 list
 */
class ReceptionNewsLoadTask extends AsyncTask<Void, Void, Boolean> {
    final ReceptionDayActivity receptionDayActivity;

    ReceptionNewsLoadTask(ReceptionDayActivity receptionDayActivity) {
        this.receptionDayActivity = receptionDayActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        JsonObject json = new JsonObject();
        // limit and cityid are sent as JSON strings, not numbers.
        json.addProperty("limit", "100");
        json.addProperty("cityid", "0");

        HttpResponse response = null;
        try {
            response = receptionDayActivity.requestHttp("projectapi.php?token=YOUR_API_TOKEN&action=getheronewslist&data="
                    + URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        if (response != null) {
            try {
                // Malformed JSON throws JsonSyntaxException, which is logged and leaves result
                // unchanged, yet the task still returns true.
                receptionDayActivity.result = receptionDayActivity.gson
                        .fromJson(EntityUtils.toString(response.getEntity(), "utf-8"), Ret.class);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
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
        if (result) {
            if (receptionDayActivity.result != null) {
                // A ret other than "success" does nothing: no toast, and the list keeps its
                // current adapter.
                if ("success".equals(receptionDayActivity.result.getRet())) {
                    receptionDayActivity.messages = receptionDayActivity.result.getMsg();
                    // A new adapter is built on each load and set on listView, so
                    // ReceptionItemClickListener indexes this fresh messages list.
                    receptionDayActivity.adapter = new ReceptionDayAdapter(receptionDayActivity.application, receptionDayActivity,
                            receptionDayActivity.messages);
                    receptionDayActivity.listView.setAdapter(receptionDayActivity.adapter);
                }
            } else {
                // A null result means no body was parsed into a Ret.
                receptionDayActivity.showToast("服务器超时或连接失败！");
            }
        } else {
            receptionDayActivity.showToast("服务器超时或连接失败！");
        }
    }
}
