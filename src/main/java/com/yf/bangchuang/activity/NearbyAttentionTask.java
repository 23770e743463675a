package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.GetLoginJson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Follows or unfollows one user. isAttention "0" means follow and anything else means unfollow.
 * That one flag drives the loading text, the status sent and the local update, so it must not
 * change while the task runs.
 */
class NearbyAttentionTask extends AsyncTask<Void, Void, Boolean> {
	private final NearbyActivity activity;
	private final String attentionId;

	NearbyAttentionTask(NearbyActivity activity, String uid) {
		this.activity = activity;
		this.attentionId = uid;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return this.toggleAttention(params);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		this.handleAttentionResult(success);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if ("0".equals(this.activity.isAttention)) {
			this.activity.showLoading("正在关注好友...");
		} else {
			this.activity.showLoading("正在取消关注...");
		}
	}

	protected Boolean toggleAttention(Void... params) {
		Boolean success = true;
		JsonObject jsonObject = new JsonObject();
		HttpResponse response = null;
		jsonObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		jsonObject.addProperty("attentionid", this.attentionId);
		if ("0".equals(this.activity.isAttention)) {
			// Status 1 follows and status 2 unfollows.
			jsonObject.addProperty("status", "1");
		} else {
			jsonObject.addProperty("status", "2");
		}
		try {
			response = this.activity.fetchResponse("api.php?token=YOUR_API_TOKEN&action=attention&data="
					+ URLEncoder.encode(jsonObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			response = null;
		}
		if (response != null) {
			this.activity.replyRet = null;
			try {
				this.activity.replyRet = this.activity.gson.fromJson(
						EntityUtils.toString(response.getEntity(), "utf-8"),
						GetLoginJson.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Only a missing response counts as failure. handleAttentionResult checks the parsed
			// result.
			success = true;
		} else {
			success = false;
		}
		return success;
	}

	protected void handleAttentionResult(Boolean success) {
		super.onPostExecute(success);
		this.activity.hideLoading();
		if (success) {
			if (null != this.activity.replyRet) {
				if ("success".equals(this.activity.replyRet.getRet())) {
					// 本地更新关注状态
					if ("0".equals(this.activity.isAttention)) {
						// rowPosition is the row index in users, so users must still hold the list the
						// row came from.
						this.activity.users.get(this.activity.rowPosition)
								.setIsattention("1");
					} else {
						this.activity.users.get(this.activity.rowPosition)
								.setIsattention("0");
					}
					// With no chat id, the row takes the chat id just created in newHxId.
					if ("".equals(this.activity.targetHxId)
							|| "null".equals(this.activity.targetHxId)) {
						this.activity.users.get(this.activity.rowPosition).setHXID(
								this.activity.newHxId);
					}
					// The row is updated in place, so no list reload is needed.
					this.activity.userAdapter.notifyDataSetChanged();
				} else {
					if ("0".equals(this.activity.isAttention)) {
						this.activity.showToast("关注失败！");
					} else {
						this.activity.showToast("取消关注失败！");
					}
				}
			} else {
				this.activity.showToast("服务器超时或连接失败！");
			}
		} else {
			this.activity.showToast("服务器超时或连接失败！");
		}
	}
}
