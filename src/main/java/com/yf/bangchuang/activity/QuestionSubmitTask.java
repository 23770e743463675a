/*
 * Submits a question to the setask action. doInBackground builds JSON from the logged-in user's
 * UID, the title and content fields, and the industry id looked up from the industry label. It
 * sends that JSON through the activity's httpGet and keeps the raw reply in responseText.
 * onPreExecute clears responseText first, so onPostExecute can tell an empty reply from a real one
 * and toast success, a resubmit request or a connection failure.
 */
package com.yf.bangchuang.activity;

import org.apache.http.ParseException;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class QuestionSubmitTask extends AsyncTask<Void, Void, Boolean> {
    final QuestionActivity questionActivity;

    QuestionSubmitTask(QuestionActivity questionActivity) {
        this.questionActivity = questionActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        questionActivity.responseText = "";
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        JsonObject json = new JsonObject();
        // Unlike the share statistic tasks, a null UID is passed as is rather than replaced with
        // "0".
        json.addProperty("uid", BaseApplication.loginUserModel.getUID());
        json.addProperty("title", questionActivity.titleEdit.getText().toString());
        json.addProperty("content", questionActivity.contentEdit.getText().toString());
        // The industry comes from the label text in the static industryText view, mapped back to
        // an id by getIndustryId.
        json.addProperty("industryid", questionActivity.getIndustryId(QuestionActivity.industryText.getText().toString()));

        HttpResponse response = null;
        try {
            response = questionActivity.httpGet("projectapi.php?token=YOUR_API_TOKEN&action=setask&data="
                    + URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (response != null) {
            try {
                questionActivity.responseText = EntityUtils.toString(response.getEntity(), "utf-8");
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // True only means a response arrived; an unreadable body leaves responseText empty,
            // and onPostExecute then reports a connection failure.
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
            if (!"".equals(questionActivity.responseText)) {
                JSONObject json;
                try {
                    json = new JSONObject(questionActivity.responseText);
                    // Any ret other than "success" asks for a resubmit. A body that is not JSON or
                    // lacks ret is logged and also asks for a resubmit.
                    if ("success".equals(json.get("ret").toString())) {
                        questionActivity.showToast("提交成功!");
                    } else {
                        questionActivity.showToast("提交失败，请重新提交!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    questionActivity.showToast("提交失败，请重新提交!");
                }

            } else {
                // Reached when a response arrived but its body was empty or could not be read.
                questionActivity.showToast("服务器超时或连接失败！");
            }
        } else {
            questionActivity.showToast("服务器超时或连接失败！");
        }
    }
}
