/*
 * Resets the password using the phone number, SMS code and new password from ForgetPwdActivity.
 * doInBackground sends them as JSON with action retrievepwd and parses the reply into
 * activity.loginResult. onPostExecute shows a toast and, on success, finishes the activity.
 * FetchCodeTask writes the same loginResult field, so each task overwrites what the other reads.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.utils.Md5Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class ResetPwdTask extends AsyncTask<Void, Void, Boolean> {
    final ForgetPwdActivity activity;

    ResetPwdTask(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading("正在提交数据信息....");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        JsonObject json = new JsonObject();
        json.addProperty("mobile", activity.phoneInput.getText().toString());
        json.addProperty("code", activity.codeInput.getText().toString());
        // Only the MD5 digest of the new password goes into the request, not the typed text.
        json.addProperty("password", Md5Util.GetMD5Code(activity.passwordInput.getText().toString()));
        HttpResponse response = null;
        try {
            // URL-encoding in UTF-8 keeps the JSON quotes and braces valid inside the query
            // string.
            response = activity.httpGet("&action=retrievepwd&data=" + URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (response != null) {
            // Cleared before parsing so a parse error leaves null, which onPostExecute reports as
            // a server failure.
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
            // True means only that a response arrived, not that the reset worked.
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
                    activity.showToast("密码修改成功！");
                    activity.finish();
                } else {
                    // Msg codes: "1" means the code is missing, "2" that it has expired, and "4" a
                    // wrong number; any other value, such as "3", shows no toast.
                    if ("1".equals(activity.loginResult.getMsg())) {
                        activity.showToast("验证码不存在,请重新获取！");
                    }
                    if ("2".equals(activity.loginResult.getMsg())) {
                        activity.showToast("验证码过期,请重新获取！");
                    }
                    if ("4".equals(activity.loginResult.getMsg())) {
                        activity.showToast("手机号码不正确！");
                    }
                }
            } else {
                activity.showToast("服务器超时或连接失败！");
            }

        } else {
            activity.showToast("服务器超时或连接失败！");
        }
    }
}
