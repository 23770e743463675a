/*
 * Fetches the list with attentiontype 1 from the friends action for ContactsForwardActivity,
 * replaces BaseApplication.userListCache with it and asks the activity to refresh its contacts.
 * The request and parse run in doInBackground and leave the result in activity.userListRet.
 * applyResult runs on the UI thread and hides the indicator shown in onPreExecute. A parse failure
 * and no response both end in the same timeout toast.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * //参数：uid,usertype,attentiontype
 *
 */
class FollowersLoadTask extends AsyncTask<Void, Void, Boolean> {
    FollowersLoadTask(ContactsForwardActivity contactsForwardActivity) {
        activity = contactsForwardActivity;
    }

    final ContactsForwardActivity activity;

    protected void onPostExecute(Boolean result) {
        applyResult(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading("正在关注我的人列表....");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return fetchFriends(params);
    }

    /**
     * Runs on the worker thread. It returns false only when no response came back. A body that
     * fails to read or parse still returns true, and userListRet is left null.
     */
    protected Boolean fetchFriends(Void[] params) {
        HttpResponse httpResponse = null;
        JsonObject object = new JsonObject();
        // Sent as URL-encoded JSON: uid of the logged-in user, usertype "0", attentiontype "1".
        object.addProperty("uid", BaseApplication.loginUserModel.getUID());
        object.addProperty("usertype", "0");
        object.addProperty("attentiontype", "1");
        try {
            String data = "&action=friends&data="
                    + URLEncoder.encode(object.toString(), "UTF-8");
            httpResponse = activity.requestApi(data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (httpResponse != null) {
            // Reset first so a result from an earlier request cannot pass as this one's.
            activity.userListRet = null;
            try {
                String res = EntityUtils.toString(httpResponse.getEntity(),
                        "utf-8");
                activity.userListRet = activity.gson.fromJson(res, UserListRet.class); // 解析服务器端返回的结果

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

    protected void applyResult(Boolean result) {
        super.onPostExecute(result);
        activity.hideLoading();
        if (result) {
            if (activity.userListRet != null) {
                // The old cache list is emptied before the field is repointed, so any holder of
                // that reference sees it empty.
                BaseApplication.userListCache.clear();
                BaseApplication.userListCache = activity.userListRet.getMsg();
                // Called after the cache is replaced, so it reads the new list.
                activity.refreshContactList();
            } else {
                activity.showToast("服务器超时或连接失败！");
            }
        } else {
            activity.showToast("服务器超时或连接失败！");
        }
    }
}
