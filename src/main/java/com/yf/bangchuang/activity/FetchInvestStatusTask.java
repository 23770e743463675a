/*
 * Reads the user's subscription for projectId and fills in the invest section of the screen.
 * fetchInvestStatus runs off the UI thread and keeps the raw body in this task's replyText.
 * showResult parses the body on the UI thread. On a "success" ret it hides the count entry, shows
 * the subscribed count and sets the lead button label from islead. It then starts the finance-list
 * and collect-status loads.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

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

/**
 * Loads the user's subscription for projectId. After any reply that parses, it starts loadFinanceList
 * and loadCollectStatus.
 */
class FetchInvestStatusTask extends AsyncTask<Void, Void, Boolean> {
	private final ProjectInfoActivity activity;
	// The reply stays with this task: the tasks started beside it would overwrite a shared field.
	String replyText = "";
	FetchInvestStatusTask(ProjectInfoActivity a) { activity = a; }

	@Override
	protected Boolean doInBackground(Void... params) { return fetchInvestStatus(params); }

	@Override
	protected void onPostExecute(Boolean result) { showResult(result); }

	@Override
	protected void onPreExecute () {
		super.onPreExecute();
		replyText = "";
	}

	protected Boolean fetchInvestStatus(Void... params) {
		Boolean result = false;
		HttpResponse response = null;
		JsonObject parameter = new JsonObject();
		parameter.addProperty("proid", activity.projectId);
		parameter.addProperty("uid", BaseApplication.loginUserModel.getUID());

		try { response = activity.executeGet("&action=getisinvest&data=" + URLEncoder.encode(parameter.toString(), "UTF-8")); }
		catch (UnsupportedEncodingException e) { e.printStackTrace(); }

		if(response != null) {
			try {
				HttpEntity entity = response.getEntity();
				replyText = EntityUtils.toString(entity, "utf-8");
			} catch (com.google.gson.JsonSyntaxException e) { e.printStackTrace(); }
			catch (ParseException e) { e.printStackTrace(); }
			catch (IOException e) { e.printStackTrace(); }
			result = true;
		}

		return result;
	}

	protected void showResult(Boolean result) {
		super.onPostExecute(result);

		if(result) {
			if(!"".equals(replyText)) {
				try {
					JSONObject statusObj = new JSONObject(replyText);
					if("success".equals(statusObj.get("ret").toString())) {
						// msg is read as text and parsed again, so this works whether the server
						// sends msg as a nested object or as a string that holds JSON.
						JSONObject msgObj = new JSONObject(statusObj.get("msg").toString());
						activity.investCountEdit.setVisibility(View.GONE);
						// subscribeCount is kept on the activity as well as shown in the text
						// below.
						activity.subscribeCount =  Integer.valueOf(msgObj.get("num").toString());
						activity.userSharesView.setText("          \u5df2\u7ecf\u8ba4\u6295\u4efd\u6570\uff1a" + activity.subscribeCount + "\u4efd");
						// Any islead other than "2" gives the label that ApplyLeadTask compares,
						// so the next press of the button sends type "1".
						if("2".equals(msgObj.get("islead").toString())) activity.submitButton.setText("\u53d6\u6d88\u9886\u6295");
						else activity.submitButton.setText("\u7533\u8bf7\u9886\u6295");
					}
					// These run after any reply that parses, including a non-success ret. A
					// JSONException skips them and shows no toast.
					activity.loadFinanceList();
					activity.loadCollectStatus();
				} catch (JSONException e) { e.printStackTrace(); }
			} else activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
		} else activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
	}
}
