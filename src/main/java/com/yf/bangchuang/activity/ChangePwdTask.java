/*
 * Changes the logged-in user's password through the server in three AsyncTask steps. First it
 * shows a loading message. Next it sends the MD5 hashes of the old and new passwords and parses
 * the reply into the activity's replyJson. Last it hides the loading message and acts on that
 * reply; a 'success' reply also updates the stored password hash in the local user table and
 * closes the screen.
 */
package com.yf.bangchuang.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.dao.HeroUserDao;
import com.yf.bangchuang.model.GetLoginJson;
import com.yf.bangchuang.utils.Md5Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class ChangePwdTask extends AsyncTask<Void, Void, Boolean> {
    final  ChangePwdActivity activity;
    ChangePwdTask(ChangePwdActivity activity)
    {
        this.activity=activity;
    }
	@Override
	protected void onPreExecute() {	
		super.onPreExecute();

		activity.showLoading("正在修改密码....");

	}

	@Override
	protected Boolean doInBackground(Void... params) {
			HttpResponse resp=null;
			JsonObject parameter=new JsonObject();
			parameter.addProperty("userid", BaseApplication.loginUserModel.getUID());
			parameter.addProperty("oldpwd", Md5Util.GetMD5Code(activity.oldPwdEdit.getText().toString()));
			parameter.addProperty("newpwd", Md5Util.GetMD5Code(activity.newPwdEdit.getText().toString()));
			try {
				resp=activity.fetchUrl("&action=changepwd&data="+ URLEncoder.encode(parameter.toString(),"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if(resp!=null)
			{
				try {
					// Only a reply that is read and parsed returns true; a read or parse failure
					// falls through to false.
					activity.replyJson=activity.gson.fromJson(EntityUtils.toString(resp.getEntity(),"utf-8"), GetLoginJson.class);
					return true;
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else
			{
				return false;
			}
		return false;
	}
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		activity.hideLoading();
			if(result==true)
			{
				// A true result can still leave replyJson null, for example when Gson gets an
				// empty body, and this is reported as a connection failure.
				if(activity.replyJson!=null)
				{
					if("success".equals(activity.replyJson.getRet()))
					{
						//更新数据库中用户密码
						HeroUserDao userDao =	new HeroUserDao(activity);
						//实例化一个ContentValues用来装载待更新的数据
						ContentValues cv = new ContentValues();
						// Stores the MD5 hash of the new password in the local row keyed by the
						// logged-in user id.
						cv.put("password", Md5Util.GetMD5Code(activity.newPwdEdit.getText().toString().trim()));		
						userDao.updateUserHero(BaseApplication.loginUserModel.getUID(), cv);
						
						activity.showToast("密码修改成功！");
						activity. finish();
					}
					else if("1".equals(activity.replyJson.getMsg()))
					{
						// A message of '1' means the old password was wrong; any other non-success
						// reply shows nothing.
						activity.showToast("原密码不正确！");
					}
				}
				else
				{			
					activity.showToast("服务器超时或连接失败！");
				}
			}
			else
			{
					activity.showToast("服务器超时或连接失败！");
			}

	}
}
