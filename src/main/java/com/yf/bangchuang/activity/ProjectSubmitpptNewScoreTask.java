/*
 * Submits the score for a project from the newer document screen as an AsyncTask. onPreExecute
 * shows a loading dialog. doInBackground sends the project id, the logged-in user id, type "2" and
 * the score through the activity's requestResponse, and stores the body in replyText.
 * onPostExecute hides the dialog and toasts the result. The Boolean between the steps only says
 * whether a response arrived; a reply whose ret is "success" finishes the activity.
 */
package com.yf.bangchuang.activity;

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

class ProjectSubmitpptNewScoreTask extends AsyncTask {
    final ProjectSubmitpptNewActivity activity;

    ProjectSubmitpptNewScoreTask(ProjectSubmitpptNewActivity activity) {
        super();
        this.activity = activity;
    }

    protected Object doInBackground(Object... params) {
        return submitScore((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        showScoreResult((Boolean) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Emptied first, because an empty replyText after the request is how a failed or unread
        // response is detected.
        this.activity.replyText = "";
        this.activity.showLoading("正在提交评分...");
    }

    protected Boolean submitScore(Void... params) {
        HttpResponse httpResponse = null;
        JsonObject request = new JsonObject();
        request.addProperty("proid", this.activity.projectId);
        request.addProperty("uid", BaseApplication.loginUserModel.getUID());
        request.addProperty("type", "2");
        request.addProperty("score", this.activity.score);
        try {
            // The JSON is URL-encoded as UTF-8 into the data query parameter. An encoding failure
            // leaves httpResponse null, so the task returns false and the timeout toast appears.
            httpResponse = this.activity.requestResponse("projectapi.php?token=YOUR_API_TOKEN&action=submitvideoorpptscore&data=" + URLEncoder.encode(request.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (httpResponse != null) {
            try {
                this.activity.replyText = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
            } catch (JsonSyntaxException e2) {
                e2.printStackTrace();
            } catch (ParseException e3) {
                e3.printStackTrace();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    protected void showScoreResult(Boolean result) {
        this.activity.hideLoading();
        super.onPostExecute(result);
        if (result.booleanValue()) {
            // Empty text means a response arrived but its body could not be read, and it is
            // reported the same way as no response.
            if ("".equals(this.activity.replyText)) {
                this.activity.showToast("服务器超时或连接失败！");
                return;
            }
            try {
                // A missing ret key makes get throw JSONException, and so does text that is not
                // JSON; both show the failure toast, as does any ret other than "success".
                if ("success".equals(new JSONObject(this.activity.replyText).get("ret"))) {
                    this.activity.showToast("比分提交成功！");
                    // Only a successful submission closes this screen; every failure path leaves
                    // it open.
                    this.activity.finish();
                    return;
                }
                this.activity.showToast("比分提交失败！");
            } catch (JSONException e) {
                this.activity.showToast("比分提交失败！");
            }
        } else {
            this.activity.showToast("服务器超时或连接失败！");
        }
    }
}
