/*
 * Sends the activity's user id and new chat id to the server's inserthx action on a background
 * thread, then reacts on the UI thread. The background step stores the parsed reply in the
 * activity's shared loginInfo field, and onPostExecute reads that field back, so nothing else
 * should overwrite loginInfo while the task runs. A success reply hides the loading view and moves
 * on to requestLogin; every other outcome hides it and shows a toast.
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

class BindHxIdTask extends AsyncTask<Void, Void, Boolean>
{
  final RegisterTActivity activity;
  
  BindHxIdTask(RegisterTActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  protected Boolean doInBackground(Void... params)
  {
    return submitHxId(params);
  }
  
  @Override
  protected void onPostExecute(Boolean success)
  {
    handleBindHxIdResult(success);
  }
  
  /**
   * False means no response arrived; true with a null loginInfo means the body could not be read
   * or parsed. Both show the same connection-failure toast. The isFinishing checks keep the
   * loading view of a closing activity from being touched.
   */
  protected void handleBindHxIdResult(Boolean success)
  {
    super.onPostExecute(success);
    if (success.booleanValue())
    {
      if (this.activity.loginInfo != null)
      {
        if ("success".equals(this.activity.loginInfo.getRet()))
        {
          if (!this.activity.isFinishing())
            this.activity.hideLoading();
          this.activity.requestLogin();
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
  
  protected Boolean submitHxId(Void[] params)
  {
    JsonObject parameter = new JsonObject();
    parameter.addProperty("uid", this.activity.uid);
    parameter.addProperty("hxid", this.activity.newHxId);
    HttpResponse response = null;
    try
    {
      // The JSON text is URL-encoded so its quotes and braces survive as one query value, e.g. a
      // brace becomes %7B.
      response = this.activity.requestHttp("&action=inserthx&data=" + URLEncoder.encode(parameter.toString(), "UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    // An encoding error also leaves response null, so it ends here as false.
    if (response == null)
      return Boolean.valueOf(false);
    // Cleared first so a read or parse failure below leaves null rather than an earlier reply from
    // another task sharing this field.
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
    // Reached even after a read or parse error; the null loginInfo then signals that failure to
    // the result step.
    return Boolean.valueOf(true);
  }
}
