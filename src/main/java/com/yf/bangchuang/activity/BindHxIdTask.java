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

class BindHxIdTask extends AsyncTask<Void, Void, Boolean>
{
  final RegisterTActivity activity;
  
  BindHxIdTask(RegisterTActivity paramRegisterTActivity)
  {
    super();
    this.activity = paramRegisterTActivity;
  }
  
  @Override
  protected Boolean doInBackground(Void... paramArrayOfVoid)
  {
    return submitHxId(paramArrayOfVoid);
  }
  
  @Override
  protected void onPostExecute(Boolean paramBoolean)
  {
    handleBindHxIdResult(paramBoolean);
  }
  
  protected void handleBindHxIdResult(Boolean paramBoolean)
  {
    super.onPostExecute(paramBoolean);
    if (paramBoolean.booleanValue())
    {
      if (this.activity.loginInfo != null)
      {
        if ("success".equals(this.activity.loginInfo.getRet()))
        {
          if (!this.activity.isFinishing())
            this.activity.hideLoading();
          this.activity.requestProfileUpdate();
        }
        else
        {
          if (!this.activity.isFinishing())
            this.activity.hideLoading();
          this.activity.showToast("更新环信ID失败");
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
  }
  
  protected Boolean submitHxId(Void[] paramArrayOfVoid)
  {
    JsonObject localJsonObject = new JsonObject();
    localJsonObject.addProperty("uid", this.activity.avatarPath);
    localJsonObject.addProperty("hxid", this.activity.sessionKey);
    HttpResponse localHttpResponse = null;
    try
    {
      localHttpResponse = this.activity.requestHttp("&action=inserthx&data=" + URLEncoder.encode(localJsonObject.toString(), "UTF-8"));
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
