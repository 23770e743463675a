package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.GetLoginJson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class CheckCodeTask extends AsyncTask<Void, Void, Boolean>
{
  final RegisterSActivity activity;
  
  CheckCodeTask(RegisterSActivity paramRegisterSActivity)
  {
    super();
    this.activity = paramRegisterSActivity;
  }
  
  @Override
  protected Boolean doInBackground(Void... paramArrayOfVoid)
  {
    return checkVerifyCode(paramArrayOfVoid);
  }
  
  @Override
  protected void onPostExecute(Boolean paramBoolean)
  {
    handleCheckCodeResult(paramBoolean);
  }
  
  protected Boolean checkVerifyCode(Void[] paramArrayOfVoid)
  {
    JsonObject localJsonObject = new JsonObject();
    localJsonObject.addProperty("mobile", this.activity.phoneEdit.getText().toString());
    localJsonObject.addProperty("code", this.activity.codeEdit.getText().toString());
    HttpResponse localHttpResponse = null;
    try
    {
      localHttpResponse = this.activity.requestHttp("&action=checkcode&data=" + URLEncoder.encode(localJsonObject.toString(), "UTF-8"));
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
    }
    if (localHttpResponse == null)
      return Boolean.valueOf(false);
    try
    {
      String str = EntityUtils.toString(localHttpResponse.getEntity(), "utf-8");
      this.activity.loginInfo = this.activity.gson.fromJson(str, GetLoginJson.class);
    }
    catch (JsonSyntaxException localJsonSyntaxException)
    {
      localJsonSyntaxException.printStackTrace();
      return Boolean.valueOf(false);
    }
    catch (ParseException localParseException)
    {
      localParseException.printStackTrace();
      return Boolean.valueOf(false);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      return Boolean.valueOf(false);
    }
    return Boolean.valueOf(true);
  }
  
  protected void handleCheckCodeResult(Boolean paramBoolean)
  {
    super.onPostExecute(paramBoolean);
    this.activity.hideLoading();
    if (paramBoolean.booleanValue())
    {
      if (this.activity.loginInfo != null)
      {
        if ("success".equals(this.activity.loginInfo.getRet()))
        {
          BaseApplication.registerModel.setPhone(this.activity.phoneEdit.getText().toString());
          Intent localIntent = new Intent(this.activity, RegisterTActivity.class);
          this.activity.startActivity(localIntent);
          this.activity.finish();
        }
        else
        {
          if ("1".equals(this.activity.loginInfo.getMsg()))
            this.activity.showToast("验证码不存在,请重新获取！");
          if ("2".equals(this.activity.loginInfo.getMsg()))
            this.activity.showToast("验证码过期,请重新获取！");
          if ("4".equals(this.activity.loginInfo.getMsg()))
            this.activity.showToast("手机号码不正确！");
          if ("5".equals(this.activity.loginInfo.getMsg()))
            this.activity.showToast("验证码不存在,请重新获取！");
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
    this.activity.showLoading("正在验证手机信息....");
  }
}
