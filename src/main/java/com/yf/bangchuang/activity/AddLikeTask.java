/*
 * Sends a like for one life item in LifeOtherActivity and, on success, raises that item's like
 * count and adds the current user to its likers. onPreExecute clears responseBody. postLike sends
 * the item id and uid to the addlifegood action and keeps the raw reply. onLikeResult reads "ret"
 * and, on failure, "msg". The handler's case 4 sets lifeId and selectedIndex before it calls
 * sendLike, and this task reads both of them.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.LifeModel;
import com.yf.bangchuang.model.User;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class AddLikeTask extends AsyncTask<Void, Void, Boolean> {
    final LifeOtherActivity activity;

    AddLikeTask(LifeOtherActivity activity) {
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
        onLikeResult(result);
    }

    /**
     * Runs on the worker thread. The like targets the item whose id the handler put in lifeId.
     */
    protected Boolean postLike(Void... params) {
        String content = null;
        com.google.gson.JsonObject postData = new com.google.gson.JsonObject();

        // The item key here is "id", while the comment request sends it as "lifeid".
        postData.addProperty("id", activity.lifeId);
        postData.addProperty("uid", BaseApplication.loginUserModel.getUID());

        HttpResponse response = null;
        try {
            content = URLEncoder.encode(postData.toString(), "UTF-8");
            response = activity.httpGet("projectapi.php?token=YOUR_API_TOKEN&action=addlifegood&data=" + content);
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
            // true only means a response arrived. If the body could not be read, responseBody
            // stays "" and the UI reports a timeout.
            return true;
        } else {
            return false;
        }
    }

    protected void onLikeResult(Boolean result) {
        // Calls AsyncTask's own onPostExecute, because this method stands in for the overridden
        // one.
        super.onPostExecute(result);
        if (result) {
            if (!"".equals(activity.responseBody)) {
                try {
                    JSONObject object = new JSONObject(activity.responseBody);
                    if ("success".equals(object.get("ret").toString())) {
                        // selectedIndex is the list position from the handler message, so the right
                        // item is updated locally.
                        LifeModel lifeModel = activity.lifeList.get(activity.selectedIndex);
                        // The count is stored as a string. For example, "7" is parsed, becomes 8,
                        // and is written back as "8".
                        int good = Integer.valueOf(lifeModel.getGood()).intValue() + 1;
                        lifeModel.setGood(String.valueOf(good));
                        List<User> goods = lifeModel.getGoods();
                        User user = new User();
                        user.setUID(BaseApplication.loginUserModel.getUID());
                        user.setUsername(BaseApplication.loginUserModel.getUsername());
                        // The liker list is extended locally, so notifyDataSetChanged redraws the
                        // item without fetching it again.
                        goods.add(user);
                        lifeModel.setGoods(goods);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        // Failure replies are told apart by "msg": "0" and "2" each show their own
                        // toast, and any other value shows nothing.
                        if ("0".equals(object.get("msg").toString())) {
                            activity.showToast("点赞失败，请重试！");
                        }
                        if ("2".equals(object.get("msg").toString())) {
                            activity.showToast("今天已点赞，明天再来吧！");
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks "ret" (or "msg" on failure), ends up
                    // here and is reported as a connection failure.
                    e.printStackTrace();
                    activity.showToast("服务器超时或连接失败！");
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
        return postLike(params);
    }
}
