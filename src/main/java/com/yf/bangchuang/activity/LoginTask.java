/*
 * Sends the username and the MD5 of the trimmed password to the server's login action in the
 * background, and parses the reply into activity.loginJson. On success it copies the returned user
 * into BaseApplication.loginUserModel, starts the chat login via loginHuanxin and closes the
 * activity. A loading dialog is shown in onPreExecute and hidden once the result arrives. Server
 * rejections map msg codes to toasts; a missing or unparseable reply gives a connection-failure
 * toast.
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

class LoginTask extends AsyncTask<Void, Void, Boolean> {

	final LoginActivity activity;

	LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.showLoading("正在登录,请稍后...");
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleLoginResult(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return requestLogin(params);
	}

	@SuppressWarnings("deprecation")
	protected Boolean requestLogin(Void... params) {
		JsonObject json = new JsonObject();
		// Both fields are trimmed, so leading or trailing spaces are ignored, and the password
		// goes out as its MD5 hash rather than in plain form.
		json.addProperty("username", this.activity.usernameEdit.getText()
				.toString().trim());
		json.addProperty(
				"password",
				Md5Util.GetMD5Code(activity.passwordEdit.getText().toString()
						.trim()));
		HttpResponse response = null;
		try {
			// The action name and the URL-encoded JSON are passed as query text to the activity's
			// fetchResponse; an encoding failure leaves response null and the task returns false.
			response = this.activity.fetchResponse("&action=login&data="
					+ URLEncoder.encode(json.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (response != null) {
			// loginJson is cleared first so a failed parse leaves it null rather than holding an
			// earlier reply; parse errors still return true and are reported through that null.
			this.activity.loginJson = null;
			try {
				this.activity.loginJson = this.activity.gson.fromJson(
						EntityUtils.toString(response.getEntity(), "utf-8"),
						GetLoginJson.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				return true;
			} catch (ParseException e) {
				e.printStackTrace();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return true;
			}
			return true;
		} else {
			return false;
		}
	}

	protected void handleLoginResult(Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		// hideLoading runs before any branch, so the dialog closes on every outcome.
		this.activity.hideLoading();
		if (isSuccess) {
			if (this.activity.loginJson != null) {
				if ("success".equals(this.activity.loginJson.getRet())) {
					// These copies come before loginHuanxin; LoginChatCallback later reads HXID,
					// username and UID from loginUserModel when it caches the user.
					User user = this.activity.loginJson.getUserdata();
					// activity.uid is also kept on the activity, where InsertHxIdTask reads it.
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
					this.activity.loginHuanxin();
					this.activity.finish();
				} else {
					// msg "1" and "2" each get a specific toast; a non-success reply with any
					// other msg shows nothing.
					if ("1".equals(this.activity.loginJson.getMsg())) {
						this.activity.showToast("用户名不存在！");
					}
					if ("2".equals(this.activity.loginJson.getMsg())) {
						this.activity.showToast("密码错误！");
					}
				}
			} else {
				// A reply whose body could not be parsed ends up here.
				this.activity.showToast("服务器超时或连接失败！");
			}
		} else {
			this.activity.showToast("服务器超时或连接失败！");
		}
	}
}
