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
  
  RegisterLoginTask(RegisterTActivity paramRegisterTActivity)
  {
    super();
    this.activity = paramRegisterTActivity;
  }
  
  @Override
  protected Boolean doInBackground(Void... paramArrayOfVoid)
  {
    return requestLogin(paramArrayOfVoid);
  }
  
  @Override
  protected void onPostExecute(Boolean paramBoolean)
  {
    handleLoginResult(paramBoolean);
  }
  
  protected void handleLoginResult(Boolean paramBoolean)
  {
    super.onPostExecute(paramBoolean);
    this.activity.hideLoading();
    if (paramBoolean.booleanValue())
    {
      if (this.activity.loginInfo != null)
      {
        if ("success".equals(this.activity.loginInfo.getRet()))
        {
          User localUser = this.activity.loginInfo.getUserdata();
          this.activity.avatarPath = localUser.getUID();
          BaseApplication.loginUserModel.setUID(localUser.getUID());
          BaseApplication.loginUserModel.setUsername(localUser.getUsername());
          BaseApplication.loginUserModel.setUsertype(localUser.getUsertype());
          BaseApplication.loginUserModel.setAvater(localUser.getAvater());
          BaseApplication.loginUserModel.setGender(localUser.getGender());
          BaseApplication.loginUserModel.setCityid(localUser.getCityid());
          BaseApplication.loginUserModel.setIndustryid(localUser.getIndustryid());
          BaseApplication.loginUserModel.setVacationid(localUser.getVocationid());
          BaseApplication.loginUserModel.setIntro(localUser.getIntro());
          BaseApplication.loginUserModel.setMobile(localUser.getMoblie());
          BaseApplication.loginUserModel.setHXID(localUser.getHXID());
          BaseApplication.loginUserModel.setSalt(localUser.getSalt());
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
  
  protected Boolean requestLogin(Void[] paramArrayOfVoid)
  {
    JsonObject localJsonObject = new JsonObject();
    localJsonObject.addProperty("username", this.activity.usernameEdit.getText().toString().trim());
    localJsonObject.addProperty("password", Md5Util.GetMD5Code(this.activity.passwordEdit.getText().toString().trim()));
    HttpResponse localHttpResponse = null;
    try
    {
      localHttpResponse = this.activity.requestHttp("&action=login&data=" + URLEncoder.encode(localJsonObject.toString(), "UTF-8"));
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
    }
    if (localHttpResponse == null)
      return Boolean.valueOf(false);
    this.activity.loginInfo = null;
    try
    {
      String str = EntityUtils.toString(localHttpResponse.getEntity(), "utf-8");
      this.activity.loginInfo = this.activity.gson.fromJson(str, GetLoginJson.class);
    }
    catch (JsonSyntaxException localJsonSyntaxException)
    {
      localJsonSyntaxException.printStackTrace();
    }
    catch (ParseException localParseException)
    {
      localParseException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return Boolean.valueOf(true);
  }
}
