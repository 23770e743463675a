/*
 * Loads the logged-in user's saved personal and investor details and fills OtherMoreActivity's
 * form with them. The background step sends the uid with the '&action=getpresonalinfo&data='
 * suffix through fetchResponse. It keeps the reply body in the activity's responseText, which
 * onPreExecute clears. The UI-thread step parses the reply, writes each field and loads the ID
 * card image. It then locks or unlocks the identity fields according to the confirmStatus that
 * CheckStatusTask stores in the same activity.
 */
package com.yf.bangchuang.activity;

import org.apache.http.ParseException;
import android.os.AsyncTask;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoTask extends AsyncTask {

	final OtherMoreActivity activity;

	PersonalInfoTask(OtherMoreActivity otherMoreActivity) {
		super();
		activity = otherMoreActivity;
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return loadPersonalInfo((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyPersonalInfo((Boolean) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		activity.responseText = "";
	}

	protected Boolean loadPersonalInfo(Void params[]) {
		boolean success = true;
		JsonObject json = new JsonObject();
		json.addProperty("uid", BaseApplication.loginUserModel.getUID());

		HttpResponse response = null;
		try {
			response = activity.fetchResponse(
					(new StringBuilder())
							.append("&action=getpresonalinfo&data=")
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

		// As in the other tasks, only a null response is failure; an unreadable body shows up
		// later as the empty-text connection toast.
		if (response == null)
			success = false;

		return Boolean.valueOf(success);
	}

	/**
	 * The reply is read from responseText, not from the task argument, and the lock state matches
	 * the server only if CheckStatusTask has already set confirmStatus.
	 */
	protected void applyPersonalInfo(Boolean success) {
		JSONObject json;
		super.onPostExecute(success);
		if (success.booleanValue())
			if (!"".equals(activity.responseText))
				try {
					json = new JSONObject(activity.responseText);
					// A parsed reply whose ret is not "success" changes nothing and shows no
					// toast.
					if ("success".equals(json.get("ret").toString())) {
						// "msg" holds a JSON array as text, and only its first element is used. An
						// empty array throws JSONException, which is logged and shows the timeout toast.
						json = new JSONArray(json.get("msg")
								.toString()).getJSONObject(0);
						// Each get throws JSONException if its key is absent, so a reply missing
						// any field stops there with the connection toast and leaves the earlier
						// fields filled.
						activity.realNameEdit.setText(json.get("realname")
								.toString());
						activity.idCardEdit.setText(json.get("idcard").toString());
						// The image address is the server URL with idcardpath appended as is:
						// server URL S and path P give the string S+P, with no separator added.
						ImageLoader
								.getInstance()
								.displayImage(
										(new StringBuilder())
												.append(String.valueOf(BaseApplication
														.getApp()
														.getServerUrl()))
												.append(json.get(
														"idcardpath")
														.toString()).toString(),
										activity.photoImage, activity.imageOptions);
						// The same path is stored as the register model's avatar, which
						// SupplementInfoTask sends back as idcardpath, so an unchanged photo is
						// resubmitted with its existing path.
						BaseApplication.registerModel.setAvater(json.get(
								"idcardpath").toString());
						OtherMoreActivity.educationText.setText(json
								.get("education").toString());
						activity.schoolEdit.setText(json.get("school").toString());
						activity.addressEdit.setText(json.get("address").toString());
						activity.memoEdit.setText(json.get("memo").toString());
						OtherMoreActivity.professionText.setText(json
								.get("profession").toString());
						OtherMoreActivity.netAssetText.setText(json
								.get("netasset").toString());
						OtherMoreActivity.incomeText.setText(json.get("income")
								.toString());
						OtherMoreActivity.investmentText.setText(json
								.get("investment").toString());
						OtherMoreActivity.industryText.setText(json
								.get("industrys").toString());
						OtherMoreActivity.identityText.setText(json
								.get("identity").toString());
						// status "1" or "2" locks the identity fields
						if ("1".equals(activity.confirmStatus) || "2".equals(activity.confirmStatus)) {
							// Locking removes focus and cursor, greys the text and disables the
							// submit button; the else branch restores each of these, so both
							// branches must change the same set of views.
							activity.realNameEdit.setFocusable(false);
							activity.realNameEdit.setCursorVisible(false);
							activity.idCardEdit.setFocusable(false);
							activity.idCardEdit.setCursorVisible(false);
							activity.submitButton.setClickable(false);
							activity.realNameEdit.setTextColor(activity.getResources()
									.getColor(R.color.cusfontgray));
							activity.idCardEdit.setTextColor(activity.getResources()
									.getColor(R.color.cusfontgray));
							activity.submitButton
									.setBackgroundResource(R.drawable.buttonstyle);
							activity.submitButton.setTextColor(activity.getResources()
									.getColor(R.color.cusfontgray));
						} else {
							activity.realNameEdit.setFocusable(true);
							activity.realNameEdit.setCursorVisible(true);
							activity.idCardEdit.setFocusable(true);
							activity.idCardEdit.setCursorVisible(true);
							activity.submitButton.setClickable(true);
							activity.realNameEdit.setTextColor(activity.getResources()
									.getColor(R.color.black));
							activity.idCardEdit.setTextColor(activity.getResources()
									.getColor(R.color.black));
							activity.submitButton
									.setBackgroundResource(R.drawable.buttonstyle_p);
							activity.submitButton.setTextColor(activity.getResources()
									.getColor(R.color.white));
							// Status "3" also shows the message that CheckStatusTask stored; this
							// branch never hides the layout again, so it stays visible after a
							// later status change.
							if ("3".equals(activity.confirmStatus)) {
								activity.confirmMessageLayout
										.setVisibility(View.VISIBLE);
								activity.confirmMessageText.setText(activity.confirmMessage);
							}
						}
						OtherMoreActivity.refreshEditState(activity,
								activity.realNameEdit);
						OtherMoreActivity.refreshEditState(activity,
								activity.schoolEdit);
						// The personal info tab is selected only after a successful load.
						activity.personalInfoRadio.setChecked(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.showToast("服务器超时或连接失败！");
				}
			else
				activity.showToast("服务器超时或连接失败！");
		else
			activity.showToast("服务器超时或连接失败！");
	}
}
