/*
 * Sends activity.uid with activity.newHxId to the server's inserthx action in the background. If
 * the reply's ret is "success", it starts the chat login and closes LoginActivity. It shares
 * loginJson, gson and fetchResponse with LoginTask on the same activity, so both replies land in
 * the one loginJson field. No loading dialog is shown while it runs.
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

class InsertHxIdTask extends AsyncTask<Void, Void, Boolean> {

	final LoginActivity activity;

	InsertHxIdTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleInsertResult(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return requestInsertHx(params);
	}

	@SuppressWarnings("deprecation")
	protected Boolean requestInsertHx(Void... params) {
		JsonObject json = new JsonObject();
		json.addProperty("uid", this.activity.uid);
		json.addProperty("hxid", this.activity.newHxId);
		HttpResponse response = null;
		try {
			// uid must already be set on the activity, as LoginTask does after a successful login.
			response = this.activity.fetchResponse("&action=inserthx&data="
					+ URLEncoder.encode(json.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (response != null) {
			// loginJson is reset first, so a parse failure, which still returns true, leaves it
			// null and leads to the connection-failure toast.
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

	protected void handleInsertResult(Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		if (isSuccess) {
			if (this.activity.loginJson != null) {
				// Any ret other than "success" gives one generic failure toast; msg is not
				// examined here.
				if ("success".equals(this.activity.loginJson.getRet())) {
					this.activity.loginHuanxin();
					this.activity.finish();
				} else {
					this.activity.showToast("更新环信ID失败");
				}
			} else {
				this.activity.showToast("服务器超时或连接失败！");
			}
		} else {
			this.activity.showToast("服务器超时或连接失败！");
		}
	}
}
