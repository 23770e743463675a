/*
 * Posts a comment on one life item for LifeOtherActivity and, when the reply says "success",
 * appends that comment to the item in the list. onPreExecute runs on the UI thread: it clears the
 * shared responseBody and captures the typed text. postComment runs on the worker thread: it sends
 * lifeId, the text and the logged-in uid as URL-encoded JSON through the activity's httpGet and
 * keeps the raw reply in responseBody. onCommentResult then parses that reply. lifeId and
 * selectedIndex must already be set by the handler before the task starts.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.LifeCommentModel;
import com.yf.bangchuang.model.LifeModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class AddCommentTask extends AsyncTask<Void, Void, Boolean> {
    final LifeOtherActivity activity;
    private String commentText;

    AddCommentTask(LifeOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // responseBody is reset before each request, so an empty responseBody in onPostExecute means
        // no body was read.
        activity.responseBody = "";
        // The EditText is read here on the UI thread, and the worker thread uses only this copy,
        // so no view is touched off the main thread.
        commentText = activity.commentEdit.getText().toString();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onCommentResult(result);
    }

    /**
     * Runs on the worker thread. lifeid is the lifeId set by the handler from the
     * "text#number" message.
     */
    protected Boolean postComment(Void... params) {
        String content = null;
        com.google.gson.JsonObject postData = new com.google.gson.JsonObject();

        postData.addProperty("lifeid", activity.lifeId);
        postData.addProperty("content", commentText);
        postData.addProperty("uid", BaseApplication.loginUserModel.getUID());

        HttpResponse response = null;
        try {
            // The JSON is URL-encoded so it can travel as the data query parameter. Every Java
            // platform must support UTF-8, and if the catch did run, response would stay null and
            // the task would return false.
            content = URLEncoder.encode(postData.toString(), "UTF-8");
            response = activity.httpGet("projectapi.php?token=YOUR_API_TOKEN&action=addlifecomment&data=" + content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (response != null) {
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
            // true only means a response object came back. If reading the body fails, responseBody
            // stays "" and onCommentResult reports a connection failure.
            return true;
        } else {
            return false;
        }
    }

    protected void onCommentResult(Boolean result) {
        // Calls AsyncTask's own onPostExecute, because this method stands in for the overridden
        // one.
        super.onPostExecute(result);
        if (result) {
            if (!"".equals(activity.responseBody)) {
                try {
                    // The comment text is the one captured when the request started, the same as
                    // the request body.
                    activity.commentText = commentText;
                    // A reply that is not JSON, or has no "ret" key, throws JSONException. That
                    // exception is only logged, so the user sees no toast.
                    if ("success".equals(new JSONObject(activity.responseBody).get("ret").toString())) {
                        // selectedIndex is the list position taken from the handler message.
                        LifeModel lifeModel = activity.lifeList.get(activity.selectedIndex);
                        List<LifeCommentModel> comments = lifeModel.getComments();
                        LifeCommentModel comment = new LifeCommentModel();
                        comment.setUid(BaseApplication.loginUserModel.getUID());
                        comment.setUsername(BaseApplication.loginUserModel.getUsername());
                        comment.setContent(activity.commentText);
                        // The loaded item is changed in place instead of being reloaded, so the
                        // new comment shows at once under the logged-in user's uid and name.
                        comments.add(comment);
                        lifeModel.setComments(comments);
                        activity.adapter.notifyDataSetChanged();
                        activity.hideInputPanel();
                    } else {
                        activity.showToast("提交失败，请重试！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
        // The work is handed to postComment, which keeps the request logic in a named method.
        return postComment(params);
    }
}
