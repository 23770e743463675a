/*
 * Checks the phone number and SMS code typed into the activity against the server's checkcode
 * action. onPreExecute shows a loading message, the background step posts both field values and
 * parses the reply into the activity's loginInfo, and the result step hides loading and decides.
 * On success it records the phone in the shared registration model and replaces this screen with
 * RegisterTActivity; on a refusal it turns the message code into a toast.
 */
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
  
  CheckCodeTask(RegisterSActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  protected Boolean doInBackground(Void... params)
  {
    return checkVerifyCode(params);
  }
  
  @Override
  protected void onPostExecute(Boolean success)
  {
    handleCheckCodeResult(success);
  }
  
  /**
   * Here any read or parse exception returns false, so the result step shows the
   * connection-failure toast without looking at loginInfo.
   */
  protected Boolean checkVerifyCode(Void[] params)
  {
    JsonObject parameter = new JsonObject();
    parameter.addProperty("mobile", this.activity.phoneEdit.getText().toString());
    parameter.addProperty("code", this.activity.codeEdit.getText().toString());
    HttpResponse response = null;
    try
    {
      response = this.activity.requestHttp("&action=checkcode&data=" + URLEncoder.encode(parameter.toString(), "UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    if (response == null)
      return Boolean.valueOf(false);
    try
    {
      String json = EntityUtils.toString(response.getEntity(), "utf-8");
      this.activity.loginInfo = this.activity.gson.fromJson(json, GetLoginJson.class);
    }
    catch (JsonSyntaxException e)
    {
      e.printStackTrace();
      return Boolean.valueOf(false);
    }
    catch (ParseException e)
    {
      e.printStackTrace();
      return Boolean.valueOf(false);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return Boolean.valueOf(false);
    }
    return Boolean.valueOf(true);
  }
  
  protected void handleCheckCodeResult(Boolean success)
  {
    super.onPostExecute(success);
    // Loading is hidden first on every path, so each branch below only has to choose what to show.
    this.activity.hideLoading();
    if (success.booleanValue())
    {
      if (this.activity.loginInfo != null)
      {
        if ("success".equals(this.activity.loginInfo.getRet()))
        {
          // The phone is saved before finishing because the final registration submit reads it
          // back from registerModel.
          BaseApplication.registerModel.setPhone(this.activity.phoneEdit.getText().toString());
          Intent intent = new Intent(this.activity, RegisterTActivity.class);
          this.activity.startActivity(intent);
          this.activity.finish();
        }
        else
        {
          // Each code is compared separately; codes 1 and 5 give the same text, and any other
          // code, including a null message, shows nothing.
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
