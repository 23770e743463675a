package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.utils.Md5Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class RegisterSubmitTask extends AsyncTask<Void, Void, Boolean>
{
  final RegisterTActivity activity;
  
  RegisterSubmitTask(RegisterTActivity paramRegisterTActivity)
  {
    super();
    this.activity = paramRegisterTActivity;
  }
  
  @Override
  protected Boolean doInBackground(Void... paramArrayOfVoid)
  {
    return submitRegistration(paramArrayOfVoid);
  }
  
  @Override
  protected void onPostExecute(Boolean paramBoolean)
  {
    handleRegisterResult(paramBoolean);
  }
  
  protected void handleRegisterResult(Boolean paramBoolean)
  {
    super.onPostExecute(paramBoolean);
    if (paramBoolean.booleanValue())
    {
      if (this.activity.loginInfo != null)
      {
        if ("success".equals(this.activity.loginInfo.getRet()))
        {
          this.activity.avatarPath = this.activity.loginInfo.getUID();
          this.activity.connectChatServer();
        }
        else
        {
          if (!this.activity.isFinishing())
            this.activity.hideLoading();
          if ("1".equals(this.activity.loginInfo.getMsg()))
            this.activity.showToast("用户名已经存在！");
          if ("2".equals(this.activity.loginInfo.getMsg()))
            this.activity.showToast("手机号码已经存在！");
          if ("3".equals(this.activity.loginInfo.getMsg()))
            this.activity.showToast("注册失败，请联系管理员或重新注册！");
        }
      }
      else
      {
        if (!this.activity.isFinishing())
          this.activity.hideLoading();
        this.activity.showToast("服务器超时或连接失败！");
      }
    }
    else
    {
      if (!this.activity.isFinishing())
        this.activity.hideLoading();
      this.activity.showToast("服务器超时或连接失败！");
    }
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
    this.activity.showLoading("正在提交数据....");
  }
  
  protected Boolean submitRegistration(Void[] paramArrayOfVoid)
  {
    JsonObject localJsonObject = new JsonObject();
    localJsonObject.addProperty("username", this.activity.usernameEdit.getText().toString().trim());
    localJsonObject.addProperty("usertype", String.valueOf(BaseApplication.registerModel.getType()));
    localJsonObject.addProperty("gender", String.valueOf(this.activity.gender));
    localJsonObject.addProperty("avater", BaseApplication.registerModel.getAvater());
    localJsonObject.addProperty("mobile", BaseApplication.registerModel.getPhone());
    localJsonObject.addProperty("password", Md5Util.GetMD5Code(this.activity.passwordEdit.getText().toString().trim()));
    localJsonObject.addProperty("cityid", String.valueOf(BaseApplication.registerModel.getCity()));
    // type 1 registers with an industry, the other types with a vocation
    if (BaseApplication.registerModel.getType() == 1)
      localJsonObject.addProperty("industryid", String.valueOf(BaseApplication.registerModel.getIndustry()));
    else
      localJsonObject.addProperty("vocationid", String.valueOf(BaseApplication.registerModel.getIndustry()));
    localJsonObject.addProperty("source", "2");
    HttpResponse localHttpResponse = null;
    try
    {
      localHttpResponse = this.activity.requestHttp("&action=registeruser&data=" + URLEncoder.encode(localJsonObject.toString(), "UTF-8"));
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
