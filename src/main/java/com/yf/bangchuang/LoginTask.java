/*
 * Logs the user in against the app's HTTP API off the UI thread, then on the UI thread copies the
 * returned profile into the shared login model and starts the chat-server login. The background
 * step sends the activity's username and password and deserialises the reply with Gson into
 * activity.loginJson; the post step reads that field, so the two steps communicate through the
 * activity rather than the Boolean alone. The Boolean only says whether a response arrived.
 */
package com.yf.bangchuang;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.model.User;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class LoginTask extends AsyncTask<Void, Void, Boolean> {
    final MainActivity activity;

    LoginTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return requestLogin(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleLoginResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    // 向服务器发送登录请求
    protected Boolean requestLogin(Void... params) {
        HttpResponse httpResponse = null;
        JsonObject json = new JsonObject();
        // The credentials are sent as a JSON object, URL-encoded into the data query parameter.
        json.addProperty("username", activity.username);
        json.addProperty("password", activity.password);
        try {
            httpResponse = httpResponse = activity.sendRequest(
                    "api.php?token=YOUR_API_TOKEN&action=login&data="
                            + URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (httpResponse != null) {
            try {
                String repString = EntityUtils.toString(
                        httpResponse.getEntity(), "utf-8");
                activity.loginJson = activity.gson.fromJson(repString,
                        GetLoginJson.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // True means a response arrived; a read or parse failure leaves loginJson as it was,
            // so a null there is reported as a connection failure below.
            return true;
        } else {
            return false;
        }

    }

    // 处理登录返回的结果
    protected void handleLoginResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            if (activity.loginJson != null) {
                if ("success".equals(activity.loginJson.getRet())) {
                    User user = activity.loginJson.getUserdata();
                    // The UID is stored on the activity as well as in
                    // BaseApplication.loginUserModel.
                    activity.uid = user.getUID();
                    BaseApplication.loginUserModel.setUID(user.getUID());
                    BaseApplication.loginUserModel.setUsername(user.getUsername());

                    BaseApplication.loginUserModel.setUsertype(user.getUsertype());
                    BaseApplication.loginUserModel.setAvater(user.getAvater());
                    BaseApplication.loginUserModel.setGender(user.getGender());
                    BaseApplication.loginUserModel.setCityid(user.getCityid());
                    BaseApplication.loginUserModel.setIndustryid(user.getIndustryid());
                    BaseApplication.loginUserModel.setVacationid(user.getVocationid());
                    BaseApplication.loginUserModel.setIntro(user.getIntro());
                    BaseApplication.loginUserModel.setMobile(user.getMoblie());
                    BaseApplication.loginUserModel.setHXID(user.getHXID());
                    BaseApplication.loginUserModel.setSalt(user.getSalt());
                    // The home fragment's refresh is skipped when it has not been created.
                    if (activity.homeFragment != null) {
                        activity.homeFragment.refershUnderNum();
                    }
                    // The chat-server login starts only after the profile has been copied into the
                    // model.
                    activity.loginHuanxin();

                } else {
                    // Msg "1" means an unknown username and "2" a wrong password; any other
                    // failure code shows no toast.
                    if ("1".equals(activity.loginJson.getMsg())) {
                        activity.showToast("用户名不存在！");
                    }
                    if ("2".equals(activity.loginJson.getMsg())) {
                        activity.showToast("密码错误！");
                    }
                }
            } else
                activity.showToast("服务器超时或连接失败！");

        } else {
            // No response at all, so the same timeout message is shown as for an unreadable reply.
            activity.showToast("服务器超时或连接失败！");
        }

    }
}
