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
 * Follows or unfollows attentionId depending on selectedIsAttention, then updates the row at
 * selectedPosition.
 */
class AttentionToggleTask extends AsyncTask<Void, Void, Boolean> {
	AttentionToggleTask(CollegeMyKnowListActivity activity, String attentionId) {
		this.activity = activity;
		this.attentionId = attentionId;
	}

	final CollegeMyKnowListActivity activity;
	private final String attentionId;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (("0").equals(activity.selectedIsAttention)) {
			activity.showLoading("\u6b63\u5728\u5173\u6ce8\u597d\u53cb...");
		} else {
			activity.showLoading("\u6b63\u5728\u53d6\u6d88\u5173\u6ce8...");
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean ret = false;

		JsonObject json = new JsonObject();
		json.addProperty("uid", BaseApplication.loginUserModel.getUID());
		json.addProperty("attentionid", attentionId);

		// selectedIsAttention "0" sends status "1" and marks the row followed. Any other value sends
		// "2" and marks it unfollowed.
		if (("0").equals(activity.selectedIsAttention)) {
			json.addProperty("status", "1");
		} else {
			json.addProperty("status", "2");
		}

		HttpResponse response = null;

		try {
			response = activity.fetchResponse("api.php?token=YOUR_API_TOKEN&action=attention&data="
					+ URLEncoder.encode(json.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		if (response != null) {
			activity.attentionJson = null;
			try {
				activity.attentionJson = activity.gson.fromJson(
						EntityUtils.toString(response.getEntity(), "utf-8"),
						GetLoginJson.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			ret = true;
		}

		return ret;
	}

	@Override
	protected void onPostExecute(final Boolean ret) {
		super.onPostExecute(ret);

		activity.hideLoading();

		if (ret) {
			if (activity.attentionJson != null) {
				if ("success".equals(activity.attentionJson.getRet())) {
					if (("0").equals(activity.selectedIsAttention)) {
						// selectedPosition is the row position parsed from the handler message and
						// must be a valid index into users.
						activity.users.get(activity.selectedPosition).setIsattention(
								"1");
					} else {
						activity.users.get(activity.selectedPosition).setIsattention(
								"0");
					}

					// This is the same test as in the handler: a row that went through chat
					// account creation gets newHxId as its HXID.
					if ("".equals(activity.selectedHxId)
							|| "null".equals(activity.selectedHxId)) {
						activity.users.get(activity.selectedPosition).setHXID(
								activity.newHxId);
					}

					// Only fields of an existing row changed, so notifying the current adapter is
					// enough.
					activity.adapter.notifyDataSetChanged();
				} else {
					if (("0").equals(activity.selectedIsAttention)) {
						activity.showToast("关注失败！");
					} else {
						activity.showToast("取消关注失败！");
					}
				}
			} else {
				activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
			}
		} else {
			activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
		}

	}
}
