/*
 * Fetches the document link for a project and shows it on the activity's screen. onPreExecute
 * clears replyText. doInBackground sends the project id with action getpptip and stores the body
 * in replyText. onPostExecute parses that body. On ret "success", the msg field becomes
 * contentText and its last path segment becomes fileName, which the download thread uses as the
 * local file name. The submit button shows only when msg is not blank.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ProjectSubmitpptInfoTask extends AsyncTask {
    final ProjectSubmitpptActivity activity;

    ProjectSubmitpptInfoTask(ProjectSubmitpptActivity activity) {
        super();
        this.activity = activity;
    }

    protected Object doInBackground(Object... params) {
        return requestPptInfo((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        showPptInfo((Boolean) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.replyText = "";
    }

    protected Boolean requestPptInfo(Void... params) {
        HttpResponse httpResponse = null;
        JsonObject request = new JsonObject();
        request.addProperty("proid", this.activity.projectId);
        try {
            // The project id JSON is URL-encoded as UTF-8. An encoding failure leaves httpResponse
            // null, so the task returns false.
            httpResponse = this.activity.requestResponse("projectapi.php?token=YOUR_API_TOKEN&action=getpptip&data=" + URLEncoder.encode(request.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // True means a response arrived, even if reading its body failed. showPptInfo then sees
        // the empty replyText and reports a connection failure.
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

    protected void showPptInfo(Boolean result) {
        this.activity.hideLoading();
        super.onPostExecute(result);
        if (result.booleanValue()) {
            if ("".equals(this.activity.replyText)) {
                this.activity.showToast("服务器超时或连接失败！");
            } else {
                try {
                    JSONObject json = new JSONObject(this.activity.replyText);
                    if ("success".equals(json.get("ret"))) {
                        this.activity.contentText.setText(json.get("msg").toString());
                        // The text is split on '/', so a msg of a/b/plan.ppt gives fileName
                        // plan.ppt, and a msg without '/' becomes the whole fileName.
                        String[] array = this.activity.contentText.getText().toString().split("\\/");
                        this.activity.fileName = array[array.length - 1];
                        // This blank check runs after fileName is set, so a blank msg still
                        // replaces fileName with its empty or whitespace text before the button is
                        // hidden.
                        if ("".equals(json.get("msg").toString().trim())) {
                            this.activity.contentText.setText("该项目未上传BP资料！");
                            this.activity.submitButton.setVisibility(View.GONE);
                            return;
                        }
                        this.activity.submitButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Any ret other than "success" is shown as no uploaded document, with the
                    // submit button hidden.
                    this.activity.contentText.setText("该项目未上传BP资料！");
                    this.activity.submitButton.setVisibility(View.GONE);
                } catch (JSONException e) {
                    // Text that is not JSON, or that lacks a ret or msg key, lands here and shows
                    // a failure toast.
                    this.activity.showToast("比分提交失败！");
                }
            }
        } else {
            this.activity.showToast("服务器超时或连接失败！");
        }
    }
}
