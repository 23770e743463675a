/*
 * Applies for, or cancels, lead investment in the shown project, then updates the activity's
 * submit button to match. onPreExecute clears the activity's shared replyText and shows a loading
 * dialog. applyLead runs off the UI thread: it picks the request type from the button label, sends
 * the GET through executeGet and stores the raw body in replyText. showResult parses that body on
 * the UI thread. leadType and replyText live on ProjectInfoActivity, so they carry the choice and
 * the reply from the background step to showResult.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ApplyLeadTask extends AsyncTask<Void, Void, Boolean> {
	private final ProjectInfoActivity activity;
	ApplyLeadTask(ProjectInfoActivity a) { activity = a; }

	@Override
	protected Boolean doInBackground(Void... params) { return applyLead(params); }

	@Override
	protected void onPostExecute(Boolean result) { showResult(result); }

	@Override
	protected void onPreExecute () {
		super.onPreExecute();
		// replyText is an activity field that ToggleCollectTask also writes, so it is cleared
		// again here before this request.
		activity.replyText = "";
		activity.showLoading("\u6b63\u5728\u63d0\u4ea4\u8ba4\u6295\u7533\u8bf7...");
	}

	protected Boolean applyLead(Void... params) {
		Boolean result = false;
		// The label compared here is the one FetchInvestStatusTask sets when islead is not "2". A
		// match sends type "1" and any other label sends "0". leadType keeps the choice for
		// showResult.
		if("\u7533\u8bf7\u9886\u6295".equals(activity.submitButton.getText().toString().trim())) activity.leadType = "1";
		else activity.leadType = "0";

		HttpResponse response = null;
		JsonObject parameter = new JsonObject();
		parameter.addProperty("proid", activity.projectId);
		parameter.addProperty("uid", BaseApplication.loginUserModel.getUID());
		parameter.addProperty("type", activity.leadType);

		// If encoding throws, response stays null, result stays false and showResult goes straight
		// to the failure toast.
		try { response = activity.executeGet("&action=applyorcancellead&data=" + URLEncoder.encode(parameter.toString(), "UTF-8")); }
		catch (UnsupportedEncodingException e) { e.printStackTrace(); }

		if(response != null) {
			try {
				HttpEntity entity = response.getEntity();
				activity.replyText = EntityUtils.toString(entity, "utf-8");
			} catch (com.google.gson.JsonSyntaxException e) { e.printStackTrace(); }
			catch (ParseException e) { e.printStackTrace(); }
			catch (IOException e) { e.printStackTrace(); }
			// True only means a response arrived; an empty replyText still shows the
			// connection-failure toast.
			result = true;
		}

		return result;
	}

	protected void showResult(Boolean result) {
		super.onPostExecute(result);
		activity.hideLoading();

		if(result) {
			if(!"".equals(activity.replyText)) {
				try {
					JSONObject statusObj = new JSONObject(activity.replyText);
					// get("ret") throws JSONException when the key is missing, so that case ends
					// in the catch with the same toast as a lost connection.
					if("success".equals(statusObj.get("ret").toString())) {
						// The new label differs from the one applyLead compares, so the next press
						// sends type "0". The label set for leadType "0" is the compared one, so
						// the next press sends "1".
						if("1".equals(activity.leadType)) activity.submitButton.setText("\u53d6\u6d88\u9886\u6295");
						if("0".equals(activity.leadType)) activity.submitButton.setText("\u7533\u8bf7\u9886\u6295");
						activity.loadFinanceList();
					} else {
						// A non-success ret leaves the button label as it was, so the next press
						// repeats the same request type.
						if("1".equals(activity.leadType)) activity.showToast("\u7533\u8bf7\u9886\u6295\u5931\u8d25\uff01");
						if("0".equals(activity.leadType)) activity.showToast("\u53d6\u6d88\u9886\u6295\u5931\u8d25\uff01");
					}
				} catch (JSONException e) { e.printStackTrace(); activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01"); }
			} else activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
		} else activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
	}
}
