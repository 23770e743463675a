/*
 * Submits the investor details from OtherMoreActivity's static text fields to the server and
 * reports the outcome as a toast. The background step builds a JSON object of the uid plus six
 * field values and sends it through fetchResponse with the '&action=supplemeninvestinfo&data='
 * suffix. It stores the reply body in the activity's responseText, which onPreExecute clears
 * first. The UI-thread step reads that text back and chooses among three toasts: saved, resubmit
 * or connection failure.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class InvestInfoTask extends AsyncTask {

	final OtherMoreActivity activity;

	InvestInfoTask(OtherMoreActivity otherMoreActivity) {
		super();
		activity = otherMoreActivity;
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return submitInvestInfo((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleInvestResult((Boolean) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		activity.responseText = "";
	}

	protected Boolean submitInvestInfo(Void params[]) {
		boolean success = true;
		JsonObject json = new JsonObject();
		json.addProperty("uid", BaseApplication.loginUserModel.getUID());
		// Keys are sent exactly as written here, for example industryText goes under "industrys".
		json.addProperty("profession",
				OtherMoreActivity.professionText.getText().toString());
		json.addProperty("netasset",
				OtherMoreActivity.netAssetText.getText().toString());
		json.addProperty("income",
				OtherMoreActivity.incomeText.getText().toString());
		json.addProperty("investment",
				OtherMoreActivity.investmentText.getText().toString());
		json.addProperty("industrys",
				OtherMoreActivity.industryText.getText().toString());
		json.addProperty("identity",
				OtherMoreActivity.identityText.getText().toString());

		HttpResponse response = null;
		try {
			response = activity.fetchResponse(
					(new StringBuilder())
							.append("&action=supplemeninvestinfo&data=")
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

		// Only a null response marks failure; a body that cannot be read leaves responseText
		// empty, which the result step treats as a connection failure.
		if (response == null)
			success = false;

		return Boolean.valueOf(success);
	}

	protected void handleInvestResult(Boolean success) {
		JSONObject json;
		super.onPostExecute(success);
		// Both outer branches show the connection toast: one for no response and one for an empty
		// body.
		if (success.booleanValue())
			if (!"".equals(activity.responseText))
				try {
					json = new JSONObject(activity.responseText);
					// Any ret value other than "success", including an error code, gets the
					// resubmit toast.
					if ("success".equals(json.get("ret").toString())) {
						activity.showToast("投资资料补充成功！");
					} else {
						activity.showToast("资料补充失败，请重新提交!");
					}
				} catch (JSONException e) {
					// A body that is not JSON or lacks "ret" is logged and reported as a failed
					// submission.
					e.printStackTrace();
					activity.showToast("资料补充失败，请重新提交!");
				}
			else
				activity.showToast("服务器超时或连接失败！");
		else
			activity.showToast("服务器超时或连接失败！");
	}
}
