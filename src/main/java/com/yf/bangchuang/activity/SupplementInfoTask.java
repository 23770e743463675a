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

/**
 * Sends the identity and background fields. Profession, assets and other investor fields go
 * through InvestInfoTask instead.
 */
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
		JsonObject jsonobject = new JsonObject();
		jsonobject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		jsonobject.addProperty("realname", activity.realNameEdit.getText().toString());
		jsonobject.addProperty("idcard", activity.idCardEdit.getText().toString());
		// Taken from registerModel, which PersonalInfoTask fills on load, so the stored path is
		// sent back unless something else replaced it.
		jsonobject.addProperty("idcardpath", BaseApplication.registerModel
				.getAvater());
		// educationText is a static view, set either by OtherMoreTextHandler case 1 or by
		// PersonalInfoTask.
		jsonobject.addProperty("education",
				OtherMoreActivity.educationText.getText().toString());
		jsonobject.addProperty("school", activity.schoolEdit.getText().toString());
		jsonobject.addProperty("address", activity.addressEdit.getText().toString());
		jsonobject.addProperty("memo", activity.memoEdit.getText().toString());

		HttpResponse httpresponse = null;
		try {
			httpresponse = activity.fetchResponse(
					(new StringBuilder())
							.append("&action=supplementinfo&data=")
							.append(URLEncoder.encode(jsonobject.toString(),
									"UTF-8")).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			httpresponse = null;
		}

		if (httpresponse != null)
			try {
				activity.responseText = EntityUtils.toString(httpresponse.getEntity(),
						"utf-8");
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		if (httpresponse == null)
			success = false;

		return Boolean.valueOf(success);
	}

	protected void handleSupplementResult(Boolean success) {
		JSONObject jsonobject;
		super.onPostExecute(success);
		if (success.booleanValue())
			if (!"".equals(activity.responseText))
				try {
					jsonobject = new JSONObject(activity.responseText);
					if ("success".equals(jsonobject.get("ret").toString())) {
						// Users with usertype "2" go to onSupplementSaved instead of getting the
						// completion toast.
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
