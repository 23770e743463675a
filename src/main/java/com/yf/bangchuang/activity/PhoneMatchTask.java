/*
 * Uploads the phone numbers of the activity's contacts through the insertpersonmobile action, then
 * opens AttentionActivity with type "5". doInBackground cleans each number and keeps those that
 * ContactsActivity.isNumeric accepts. It joins them with commas in activity.mobileListText and
 * posts them along with the user's uid. onPostExecute checks only that a reply body arrived.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.Person;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class PhoneMatchTask extends AsyncTask<Void, Void, Boolean> {

	final ContactsActivity activity;

	PhoneMatchTask(ContactsActivity activity) {
		this.activity = activity;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.showLoading("正在匹配联系人....");
		// Reset so that an unreadable body stays empty and ends in the failure toast.
		this.activity.responseText = "";
	}

	protected Boolean doInBackground(Void[] voids) {
		HttpResponse response;
		for (Person person : this.activity.getPerson()) {
			for (String phone : person.getPhone()) {
				// Removes every "null" substring and all spaces, e.g. "138 0013 8000" becomes
				// "13800138000".
				String number = phone.replaceAll("null", "").replaceAll(" ", "");
				if (!ContactsActivity.isNumeric(number))
					continue;
				// Each kept number is appended to whatever mobileListText already holds, followed
				// by a comma.
				this.activity.mobileListText = (this.activity.mobileListText + number
						+ ",");
			}
		}
		// With two kept numbers, mobileListText is "111,222," and mobilearray becomes "111,222".
		// With none, mobilearray is left out of the request.
		JsonObject params = new JsonObject();
		if (BaseApplication.loginUserModel.getUID() == null)
			params.addProperty("uid", "0");
		else
			params.addProperty("uid", BaseApplication.loginUserModel.getUID());
		// Send the collected numbers without the trailing comma
		if (this.activity.mobileListText.length() > 0)
			params.addProperty("mobilearray",
					this.activity.mobileListText.substring(0,
							-1 + this.activity.mobileListText.length()));
		try {
			response = this.activity.requestData("&action=insertpersonmobile&data="
					+ URLEncoder.encode(params.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			response = null;
		}
		if (response != null) {
			try {
				this.activity.responseText = EntityUtils.toString(
						response.getEntity(), "utf-8");
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return Boolean.valueOf(true);
		}
		return Boolean.valueOf(false);
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		this.activity.hideLoading();
		if (result.booleanValue()) {
			// The body is not parsed, so any non-empty reply counts as a match.
			if (!"".equals(this.activity.responseText)) {
				Intent intent = new Intent(this.activity,
						AttentionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "5");
				intent.putExtras(bundle);
				this.activity.startActivity(intent);
			} else {
				this.activity.showToast("服务器超时或连接失败！");
			}
		} else
			this.activity.showToast("服务器超时或连接失败！");
	}
}
