/*
 * Submits a new life post from LifeShartActivity. uploadLife runs on the worker thread: it joins
 * activity.imagePaths into "|"-separated joinedImages and sends it, with the text, tagNumber, the
 * user's city id and uid, to the setlifedata action, keeping the raw reply in responseBody.
 * onUploadResult runs on the UI thread: it hides the loading dialog. On ret "success" it clears
 * the static image selection in ImageUtils, calls FileUtils.deleteDir and finishes the activity;
 * otherwise it shows a toast and the screen stays open for another try.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.utils.FileUtils;
import com.yf.bangchuang.utils.ImageUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

//提交生活内容
class PublishLifeTask extends AsyncTask<Void, Void, Boolean> {
    final LifeShartActivity activity;

    PublishLifeTask(LifeShartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // responseBody is reset before each request, so an empty responseBody afterwards means no
        // body was read.
        activity.responseBody = "";
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onUploadResult(result);
    }

    protected Boolean uploadLife(Void... params) {
        // 拼接图片路径，以"|"分隔
        for(String tmp : activity.imagePaths)
        {
            // This appends to whatever activity.joinedImages already holds.
            activity.joinedImages += tmp.replace("\n", "").trim() + "|";
        }
        // Drops the single trailing "|". Empty joinedImages is left as it is.
        if(activity.joinedImages.length()>0)
            activity.joinedImages = activity.joinedImages.substring(0, activity.joinedImages.length()-1);
        //submit
        com.google.gson.JsonObject postData = new com.google.gson.JsonObject();
        // For example, with joinedImages starting as "" and paths "a.jpg" and " b.jpg\n", the loop
        // builds "a.jpg|b.jpg|" and the trim step leaves "a.jpg|b.jpg".
        postData.addProperty("image", activity.joinedImages);
        postData.addProperty("content", activity.contentEdit.getText()
                .toString());
        // "tag" is the picked tag's number (tagNumber), as a string.
        postData.addProperty("tag", String.valueOf(activity.tagNumber));
        postData.addProperty("cityid", BaseApplication.loginUserModel
                .getCityid());
        postData.addProperty("uid", BaseApplication.loginUserModel.getUID());

        String content = null;
        HttpResponse response = null;
        try {
            // The JSON is URL-encoded to travel as the data query parameter. If encoding threw,
            // response would stay null and the task would return false.
            content = URLEncoder.encode(postData.toString(), "UTF-8");
            response = activity.httpGet("projectapi.php?token=YOUR_API_TOKEN&action=setlifedata&data=" + content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (response != null) {
            // Read errors are only logged, and true is still returned. responseBody then stays ""
            // and the UI reports a timeout.
            try {
                activity.responseBody = EntityUtils.toString(
                        response.getEntity(), "utf-8");
            } catch (com.google.gson.JsonSyntaxException e) {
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

    protected void onUploadResult(Boolean result) {
        // Calls AsyncTask's own onPostExecute, because this method stands in for the overridden
        // one.
        super.onPostExecute(result);
        // The loading dialog is dismissed whether or not a response arrived.
        activity.hideLoading();
        if (result) {
            if (!"".equals(activity.responseBody)) {
                try {
                    if ("success".equals(new JSONObject(activity.responseBody).get("ret").toString())) {
                        // The static selection (bitmaps, paths and count) is reset only after a
                        // confirmed success, so a failed post keeps the chosen images for a retry.
                        ImageUtils.selectedBitmaps.clear();
                        ImageUtils.SelectedImages.clear();
                        ImageUtils.selectedCount = 0;
                        FileUtils.deleteDir();
                        activity.finish();
                    } else {
                        activity.showToast("上传失败，请重试！");
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks "ret", is treated as a failed upload
                    // rather than as a timeout.
                    e.printStackTrace();
                    activity.showToast("上传失败，请重试！");
                }
            } else {
                activity.showToast("服务器超时或连接失败！");
            }
        } else {
            activity.showToast("服务器超时或连接失败！");
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The work is handed to uploadLife, which keeps the request logic in a named method.
        return uploadLife(params);
    }
}
