/*
 * Runs one follow or unfollow request. onPreExecute shows a loading message that matches
 * attentionFlag. The background step sends the attention action and parses the reply into
 * activity.attentionJson. The UI step hides the loading message, then updates the button and flips
 * attentionFlag, or shows a toast. attentionFlag must not change while the task runs, because both
 * steps read it.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.GetLoginJson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Follows or unfollows activity.profileUid for the logged-in user, as chosen by
 * activity.attentionFlag, and flips the flag on success.
 */
class OtherUserAttentionToggleTask extends AsyncTask<Void, Void, Boolean> {
	final OtherUserInfoActivity activity;

	OtherUserAttentionToggleTask(OtherUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if ("0".equals(activity.attentionFlag)) {
			activity.showLoading("正在关注好友...");
		} else {
			activity.showLoading("正在取消关注...");
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onAttentionToggled(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return toggleAttention(params);
	}

	protected Boolean toggleAttention(Void... params) {
		HttpResponse response = null;
		JsonObject jsonObj = new JsonObject();
		jsonObj.addProperty("uid", BaseApplication.loginUserModel.getUID());
		jsonObj.addProperty("attentionid", activity.profileUid);
		// Flag "0" (not following) sends status "1", the follow request; any other flag sends "2",
		// the unfollow request.
		if ("0".equals(activity.attentionFlag)) {
			jsonObj.addProperty("status", "1");
		} else {
			jsonObj.addProperty("status", "2");
		}
		String data;
		try {
			data = URLEncoder.encode(jsonObj.toString(), "UTF-8");
			response = activity.httpGet("&action=attention&data="+data);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		boolean success = false;
		if (response != null) {
			// A response alone counts as success. attentionJson is cleared first, so a failed
			// parse leaves it null and the UI step shows the timeout toast, not the previous
			// reply.
			success = true;
			activity.attentionJson = null;
			try {
				activity.attentionJson = activity.gson.fromJson(EntityUtils.toString(response.getEntity(), "utf-8"), //
						GetLoginJson.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	protected void onAttentionToggled(Boolean result) {
		super.onPostExecute(result);
		activity.hideLoading();
		if (result) {
			if (activity.attentionJson != null) {
				if ("success".equals(activity.attentionJson.getRet())) {
					// The image is chosen before the flag is flipped, because both read the old
					// flag: "0" shows btn_attention_p, then becomes "1".
					if ("0".equals(activity.attentionFlag)) {
						activity.attentionImage.setImageResource(R.drawable.btn_attention_p);
					} else {
						activity.attentionImage.setImageResource(R.drawable.btn_attention_n);
					}
					if ("0".equals(activity.attentionFlag)) {
						activity.attentionFlag = "1";
					} else {
						activity.attentionFlag = "0";
					}
				} else {
					if ("0".equals(activity.attentionFlag)) {
						activity.showToast("关注失败！");
					} else {
						activity.showToast("取消关注失败！");
					}
				}
			} else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
