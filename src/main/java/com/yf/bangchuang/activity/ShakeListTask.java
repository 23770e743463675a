/*
 * Fetches the users who shook at the same time as the logged-in user and lists them, restarting
 * shake detection when none are found. doInBackground sends the login UID to the getshocklist
 * action and leaves the parsed UserListRet in userListRet. onPostExecute hides the loading
 * indicator and builds an AttentionAdapter from that list. An empty list and an unreadable reply
 * lead to the same retry toast, while a missing response gives a connection-failure toast and does
 * not restart detection.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.AttentionAdapter;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class ShakeListTask extends AsyncTask<Void, Void, Boolean> {
    final ShakeActivity outer;

    ShakeListTask(ShakeActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    protected Boolean doInBackground(final Void[] params) {
        return fetchShakeList(params);
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        showShakeList(success);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean fetchShakeList(Void[] params) {
        Boolean success = false;
        HttpResponse hr = null;
        JsonObject myJson = new JsonObject();
        myJson.addProperty("uid",
                BaseApplication.loginUserModel
                        .getUID());
        try {
            hr = outer.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getshocklist&data="
                    + URLEncoder.encode(myJson.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (hr != null) {
            // userListRet is cleared before parsing so a failed read leaves null rather than a
            // previous run's list.
            outer.userListRet = null;
            try {
                String json = EntityUtils.toString(hr.getEntity(), "utf-8");
                outer.userListRet = outer.gson.fromJson(json,
                        UserListRet.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // success only marks that a response arrived; parse problems show up as a null
            // userListRet instead.
            success = true;
        }
        return success;
    }

    protected void showShakeList(Boolean success) {
        super.onPostExecute(success);
        // The loading indicator is hidden first so it disappears on every outcome, including
        // failure.
        outer.hideLoading();
        if (success.booleanValue() == true) {
            if (outer.userListRet != null) {
                outer.users = outer.userListRet
                        .getMsg();
                if (outer.users.size() > 0) {
                    outer.userAdapter = new AttentionAdapter(outer, 2,
                            outer.users, outer.screenWidth,
                            outer.density);
                    outer.userList.setAdapter(outer.userAdapter);
                    outer.titleLayout.setVisibility(View.GONE);
                    // ShakeActionListener already stopped detection; stopping it here keeps it off
                    // while the result list is showing.
                    outer.shakeDetector.stop();
                } else {
                    outer.showToast("抱歉，暂时没有找到\n在同一时刻摇一摇的人。\n再试一次吧！");
                    // Cancelling vibration and restarting the detector let the user shake again
                    // for another attempt.
                    outer.vibrator.cancel();
                    outer.shakeDetector.start();
                    outer.titleLayout.setVisibility(View.VISIBLE);
                }
            } else {
                outer.showToast("抱歉，暂时没有找到\n在同一时刻摇一摇的人。\n再试一次吧！");
                outer.vibrator.cancel();
                outer.shakeDetector.start();
                outer.titleLayout.setVisibility(View.VISIBLE);
            }
        } else {
            outer.showToast("服务器超时或连接失败！");
        }
    }
}
