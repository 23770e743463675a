/*
 * Logs in with the typed username and hashed password, copies the returned user into
 * BaseApplication.loginUserModel and then calls loginChatServer. onPreExecute shows a loading
 * dialog that handleLoginResult hides. doInBackground stores the parsed reply in
 * activity.loginInfo, and handleLoginResult reads it on the UI thread.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.utils.Md5Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class RegisterLoginTask extends AsyncTask<Void, Void, Boolean>
{
  final RegisterTActivity activity;
  
  RegisterLoginTask(RegisterTActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  protected Boolean doInBackground(Void... params)
  {
    return requestLogin(params);
  }
  
  @Override
  protected void onPostExecute(Boolean success)
  {
    handleLoginResult(success);
  }
  
  protected void handleLoginResult(Boolean success)
  {
    super.onPostExecute(success);
    this.activity.hideLoading();
    if (success.booleanValue())
    {
      if (this.activity.loginInfo != null)
      {
        // Any ret other than "success" is a failed login. msg "1" and "2" pick their toasts, and
        // any other msg shows nothing at all.
        if ("success".equals(this.activity.loginInfo.getRet()))
        {
          User user = this.activity.loginInfo.getUserdata();
          // uid is kept on the activity as well as in the shared login model.
          this.activity.uid = user.getUID();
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
          // The chat login runs only after loginUserModel is filled, including HXID and Salt.
          this.activity.loginChatServer();
        }
        else
        {
          if ("1".equals(this.activity.loginInfo.getMsg()))
            this.activity.showToast("用户名不存在！");
          if ("2".equals(this.activity.loginInfo.getMsg()))
            this.activity.showToast("密码错误！");
        }
      }
      else
        this.activity.showToast("服务器超时或连接失败！");
    }
    else
      this.activity.showToast("服务器超时或连接失败！");
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
    this.activity.showLoading("正在登录,请稍后...");
  }
  
  protected Boolean requestLogin(Void[] params)
  {
    JsonObject parameter = new JsonObject();
    parameter.addProperty("username", this.activity.usernameEdit.getText().toString().trim());
    // Both fields are trimmed, the password is sent only as its MD5 hash, and the JSON travels
    // URL-encoded in the query string.
    parameter.addProperty("password", Md5Util.GetMD5Code(this.activity.passwordEdit.getText().toString().trim()));
    HttpResponse response = null;
    try
    {
      response = this.activity.requestHttp("&action=login&data=" + URLEncoder.encode(parameter.toString(), "UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    // False only when no response came back. That case and a null loginInfo end in the same
    // timeout toast.
    if (response == null)
      return Boolean.valueOf(false);
    // Cleared before parsing, so a read or parse failure leaves null rather than an earlier reply,
    // while the task still returns true.
    this.activity.loginInfo = null;
    try
    {
      String json = EntityUtils.toString(response.getEntity(), "utf-8");
      this.activity.loginInfo = this.activity.gson.fromJson(json, GetLoginJson.class);
    }
    catch (JsonSyntaxException e)
    {
      e.printStackTrace();
    }
    catch (ParseException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return Boolean.valueOf(true);
  }
}
