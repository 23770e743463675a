/*
 * Requests a password-recovery code for the number in the phone field. The JSON {mobile} is sent
 * with action getretrievecode through activity.httpGet, and the reply is parsed into
 * activity.loginResult. onPostExecute turns that reply into a toast. On success it also starts the
 * activity's countdown timer and locks the phone field.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.model.GetLoginJson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class FetchCodeTask extends AsyncTask<Void, Void, Boolean> {
    final ForgetPwdActivity activity;

    FetchCodeTask(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading("正在获取验证码....");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        JsonObject json = new JsonObject();
        json.addProperty("mobile", activity.phoneInput.getText().toString());
        HttpResponse response = null;
        try {
            response = activity.httpGet("&action=getretrievecode&data=" + URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (response != null) {
            // Reset so a failed parse reads as null, not as an earlier reply; ResetPwdTask writes
            // this same field.
            activity.loginResult = null;
            try {
                activity.loginResult = activity.gson.fromJson(EntityUtils.toString(response.getEntity(), "utf-8"),
                        GetLoginJson.class);
            } catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Any response counts as true here; the parsed body decides the outcome.
            return true;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        activity.hideLoading();
        if (result) {
            if (activity.loginResult != null) {
                if ("success".equals(activity.loginResult.getRet())) {
                    activity.showToast("验证码已经发送成功！");
                    activity.countDownTimer.start();
                    // Locking the field keeps the number that received the code from being changed
                    // while the countdown runs.
                    activity.phoneInput.setEnabled(false);
                } else {
                    // Msg "1" gets the unknown-number toast and "2" the send-failure toast; other
                    // codes show nothing.
                    if ("1".equals(activity.loginResult.getMsg()))
                        activity.showToast("手机号码不存在！");
                    if ("2".equals(activity.loginResult.getMsg()))
                        activity.showToast("验证码发送失败，请重新获取！");
                }
            } else {
                activity.showToast("服务器超时或连接失败！");
            }

        } else {
            activity.showToast("服务器超时或连接失败！");
        }
    }
}
