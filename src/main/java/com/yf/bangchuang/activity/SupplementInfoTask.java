/*
 * Submits the personal details typed into OtherMoreActivity and reports the result. The background
 * step collects uid, real name, ID card, education, school, address and memo, plus the ID card
 * image path held in BaseApplication.registerModel. It sends them through fetchResponse with the
 * '&action=supplementinfo&data=' suffix and puts the reply body in the activity's responseText,
 * which onPreExecute clears. The UI-thread step parses that text and either calls
 * onSupplementSaved or shows a toast.
 */
package com.yf.bangchuang.activity;

import org.apache.http.ParseException;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class SupplementInfoTask extends AsyncTask {

	final OtherMoreActivity activity;

	SupplementInfoTask(OtherMoreActivity otherMoreActivity) {
		super();
		activity = otherMoreActivity;
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return submitSupplement((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleSupplementResult((Boolean) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		activity.responseText = "";
	}

	protected Boolean submitSupplement(Void params[]) {
		boolean success = true;
		JsonObject json = new JsonObject();
		json.addProperty("uid", BaseApplication.loginUserModel.getUID());
		// The edit texts are read here on the background thread, at the moment the request is
		// built.
		json.addProperty("realname", activity.realNameEdit.getText().toString());
		json.addProperty("idcard", activity.idCardEdit.getText().toString());
		// Read from the register model, where PersonalInfoTask stores the idcardpath it loaded, so
		// a loaded image path is resubmitted unchanged.
		json.addProperty("idcardpath", BaseApplication.registerModel
				.getAvater());
		json.addProperty("education",
				OtherMoreActivity.educationText.getText().toString());
		json.addProperty("school", activity.schoolEdit.getText().toString());
		json.addProperty("address", activity.addressEdit.getText().toString());
		json.addProperty("memo", activity.memoEdit.getText().toString());

		HttpResponse response = null;
		try {
			response = activity.fetchResponse(
					(new StringBuilder())
							.append("&action=supplementinfo&data=")
							.append(URLEncoder.encode(json.toString(),
									"UTF-8")).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			response = null;
		}

		if (response != null)
			try {
				activity.responseText = EntityUtils.toString(response.getEntity(),
						"utf-8");
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		// Only a null response counts as failure; an unreadable body leaves responseText empty and
		// ends in the connection toast.
		if (response == null)
			success = false;

		return Boolean.valueOf(success);
	}

	protected void handleSupplementResult(Boolean success) {
		JSONObject json;
		super.onPostExecute(success);
		if (success.booleanValue())
			if (!"".equals(activity.responseText))
				try {
					json = new JSONObject(activity.responseText);
					if ("success".equals(json.get("ret").toString())) {
						// User type "2" goes on to onSupplementSaved instead of the completion
						// toast; every other type, including null, gets the toast.
						if ("2".equals(BaseApplication.loginUserModel
								.getUsertype()))
							activity.onSupplementSaved();
						else
							activity.showToast("个人资料补充完成!");
					} else {
						// Any ret other than "success" gets the retry toast. A body that lacks
						// "ret" throws and gets the same toast.
						activity.showToast("资料补充失败，请重新提交!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.showToast("资料补充失败，请重新提交!");
				}
			else
				activity.showToast("服务器超时或连接失败！");
		else
			activity.showToast("服务器超时或连接失败！");
	}
}
