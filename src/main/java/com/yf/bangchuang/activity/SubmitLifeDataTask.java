/*
 * Sends the finished post. On a worker thread it joins activity.imagePaths into one bar-separated
 * string, packs it into JSON with the text, tag, city and user id, and issues a GET carrying that
 * JSON as the data parameter. Back on the UI thread, a reply whose "ret" is "success" clears the
 * draft, its images and the saved picture files and closes the activity; anything else shows an
 * error toast.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.utils.FileUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class SubmitLifeDataTask extends AsyncTask<Void, Void, Boolean> {
	final LifeShartNewActivity activity;
	SubmitLifeDataTask(LifeShartNewActivity activity){
		this.activity = activity;
	}
	@Override
	protected Boolean doInBackground(Void... params) {
		return submitLifeData(params);
	}
	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Reset first so that an empty responseBody afterwards means no readable reply.
		activity.responseBody = "";
	}

	protected Boolean submitLifeData(Void... params) {
		for (String tName : activity.imagePaths) {
			// Appends to whatever joinedImages already holds. URLs "a" and "b" become "a|b" once the
			// trailing bar is cut.
			activity.joinedImages = activity.joinedImages
					+ tName.replace("\n", "").trim() + "|";
		}
		// This guard makes a post with no images send an empty string instead of failing on
		// substring(0, -1).
		if (activity.joinedImages.length() > 0) {
			activity.joinedImages = activity.joinedImages.substring(0, activity.joinedImages.length() - 1);
		}

		com.google.gson.JsonObject jsonobj = new com.google.gson.JsonObject();
		// The joined image URLs go under the "image" key, and the picked tag (tagNumber) goes under "tag".
		jsonobj.addProperty("image", activity.joinedImages);
		jsonobj.addProperty("content", activity.contentEdit.getText().toString());
		jsonobj.addProperty("tag", String.valueOf(activity.tagNumber));
		// BaseApplication.loginUserModel must hold the logged-in user by the time this runs.
		jsonobj.addProperty("cityid", BaseApplication.loginUserModel.getCityid());
		jsonobj.addProperty("uid", BaseApplication.loginUserModel.getUID());

		HttpResponse httpResponse = null;
		String url = "";
		try {
			// The JSON is URL-encoded as UTF-8, so its quotes, bars and spaces travel as one data
			// parameter.
			url = "projectapi.php?token=YOUR_API_TOKEN&action=setlifedata&"
					+ "data="
					+ URLEncoder.encode(jsonobj.toString(), "UTF-8");
			
			httpResponse = activity.httpGet(url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Any response counts as true, even when reading its body fails; handleResult then finds
		// empty responseBody.
		if (httpResponse != null) {
			try {
				activity.responseBody = EntityUtils.toString(
						httpResponse.getEntity(), "utf-8");
			} catch (com.google.gson.JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		} else {
			return false;
		}

	}

	protected void handleResult(Boolean result) {
		// handleResult is reached from onPostExecute, so it runs on the UI thread.
		super.onPostExecute(result);
		if (result) {
			activity.hideLoading();
			// An empty body, whether from a failed read or an empty reply, is reported like a
			// connection failure.
			if (!"".equals(activity.responseBody)) {
				try {
					JSONObject responseObj;
					responseObj = new JSONObject(activity.responseBody);

					// Only the exact string "success" counts; a reply without "ret" makes get
					// throw JSONException and ends in the failure toast.
					if ("success".equals(responseObj.get("ret")
							.toString())) {
						// Local copies are removed only after the server confirms, so a failed
						// post keeps the draft for another try.
						activity.clearDraft();
						activity.draftImages.clear();
						activity.refreshImageAdapter();
						FileUtils.delAllFile(FileUtils.picDir);
						FileUtils.deleteDir();
						activity.finish();
					} else {
						activity.showToast("上传失败，请重试！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.showToast("上传失败，请重试！");
				}
			} else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.hideLoading();
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
