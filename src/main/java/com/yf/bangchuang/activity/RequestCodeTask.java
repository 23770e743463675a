/*
 * Asks the server's getcode action to send an SMS code to the phone number in the activity.
 * onPreExecute shows loading, the background step parses the reply into the activity's loginInfo,
 * and the result step hides loading. On success it starts the activity's countdown and locks the
 * phone field, so the number cannot change after a code was sent; SmsCountDownTimer unlocks it
 * when the countdown ends. Refusals and connection errors become toasts.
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

class RequestCodeTask extends AsyncTask<Void, Void, Boolean>
{
  final RegisterSActivity activity;
  
  RequestCodeTask(RegisterSActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  protected Boolean doInBackground(Void... params)
  {
    return requestVerifyCode(params);
  }
  
  @Override
  protected void onPostExecute(Boolean success)
  {
    handleRequestCodeResult(success);
  }
  
  protected void handleRequestCodeResult(Boolean success)
  {
    super.onPostExecute(success);
    this.activity.hideLoading();
    // False means no response; true with null loginInfo means the reply could not be read or
    // parsed.
    if (success.booleanValue())
    {
      if (this.activity.loginInfo != null)
      {
        if ("success".equals(this.activity.loginInfo.getRet()))
        {
          this.activity.showToast("验证码已经发送成功！");
          this.activity.countDown.start();
          this.activity.phoneEdit.setEnabled(false);
        }
        else
        {
          // Codes other than 1 and 2, or a null message, show no toast.
          if ("1".equals(this.activity.loginInfo.getMsg()))
            this.activity.showToast("手机号码已存在！");
          if ("2".equals(this.activity.loginInfo.getMsg()))
            this.activity.showToast("验证码发送失败，请重新获取！");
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
    this.activity.showLoading("正在获取验证码....");
  }
  
  protected Boolean requestVerifyCode(Void[] params)
  {
    JsonObject parameter = new JsonObject();
    parameter.addProperty("mobile", this.activity.phoneEdit.getText().toString());
    HttpResponse response = null;
    try
    {
      response = this.activity.requestHttp("&action=getcode&data=" + URLEncoder.encode(parameter.toString(), "UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    if (response == null)
      return Boolean.valueOf(false);
    // Cleared so a read or parse failure leaves null instead of a previous reply.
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
    // True even after a read or parse error; the null loginInfo signals that case.
    return Boolean.valueOf(true);
  }
}
