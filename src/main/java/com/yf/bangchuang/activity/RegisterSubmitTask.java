/*
 * Submits the full registration form to the server's registeruser action and starts the chat
 * account step when it is accepted. Values come from the activity's edit fields and gender plus
 * the shared registerModel filled on earlier screens. The reply is parsed into the activity's
 * loginInfo in the background and read back in onPostExecute. On acceptance the returned UID is
 * stored on the activity and createChatAccount is called while loading is still shown; on refusal
 * or failure loading is hidden and a toast explains.
 */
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
  
  RegisterSubmitTask(RegisterTActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  protected Boolean doInBackground(Void... params)
  {
    return submitRegistration(params);
  }
  
  @Override
  protected void onPostExecute(Boolean success)
  {
    handleRegisterResult(success);
  }
  
  /**
   * False means no response arrived; true with null loginInfo means the body was unreadable or not
   * valid JSON. Both end in the connection-failure toast.
   */
  protected void handleRegisterResult(Boolean success)
  {
    super.onPostExecute(success);
    if (success.booleanValue())
    {
      if (this.activity.loginInfo != null)
      {
        if ("success".equals(this.activity.loginInfo.getRet()))
        {
          // The uid is kept on the activity because BindHxIdTask later sends it together with the
          // new chat id.
          this.activity.uid = this.activity.loginInfo.getUID();
          this.activity.createChatAccount();
        }
        else
        {
          if (!this.activity.isFinishing())
            this.activity.hideLoading();
          // Codes 1 to 3 each map to one toast; any other code hides loading and shows nothing.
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
  
  protected Boolean submitRegistration(Void[] params)
  {
    JsonObject parameter = new JsonObject();
    parameter.addProperty("username", this.activity.usernameEdit.getText().toString().trim());
    parameter.addProperty("usertype", String.valueOf(BaseApplication.registerModel.getType()));
    parameter.addProperty("gender", String.valueOf(this.activity.gender));
    parameter.addProperty("avater", BaseApplication.registerModel.getAvater());
    parameter.addProperty("mobile", BaseApplication.registerModel.getPhone());
    // Only the MD5 of the trimmed password is sent, the same hash HxRegisterCallback stores
    // locally.
    parameter.addProperty("password", Md5Util.GetMD5Code(this.activity.passwordEdit.getText().toString().trim()));
    parameter.addProperty("cityid", String.valueOf(BaseApplication.registerModel.getCity()));
    // type 1 registers with an industry, the other types with a vocation
    if (BaseApplication.registerModel.getType() == 1)
      parameter.addProperty("industryid", String.valueOf(BaseApplication.registerModel.getIndustry()));
    else
      parameter.addProperty("vocationid", String.valueOf(BaseApplication.registerModel.getIndustry()));
    parameter.addProperty("source", "2");
    HttpResponse response = null;
    try
    {
      // The JSON text is URL-encoded so it travels as a single query value.
      response = this.activity.requestHttp("&action=registeruser&data=" + URLEncoder.encode(parameter.toString(), "UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    if (response == null)
      return Boolean.valueOf(false);
    // Cleared so a read or parse failure leaves null instead of a previous reply from another task
    // sharing this field.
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
    // True even after a read or parse error; the null loginInfo carries that case to the result
    // step.
    return Boolean.valueOf(true);
  }
}
