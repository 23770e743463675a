/*
 * Runs the bind request off the UI thread and reacts to it on the UI thread. bindHxAccount sends
 * uid and hxid as URL-encoded JSON to the inserthx action and parses the reply into the activity's
 * shared replyRet. handleBindResult then either calls toggleAttention for targetUid or shows a
 * toast. newHxId and targetUid must be set on the activity before the task is executed.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.model.GetLoginJson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Binds the chat id held in newHxId to the user held in targetUid on the server, then follows that
 * user.
 */
class HxBindTask extends AsyncTask<Void, Void, Boolean> {
	private final NearbyActivity activity;

	HxBindTask(NearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return this.bindHxAccount(params);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		this.handleBindResult(success);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Boolean bindHxAccount(Void... params) {
		// The result only reflects whether a response arrived; a body that fails to read or parse
		// still yields true, with replyRet left null.
		Boolean success = true;
		JsonObject jsonObject = new JsonObject();
		HttpResponse response = null;
		// The uid comes from targetUid, not from the logged-in user.
		jsonObject.addProperty("uid", this.activity.targetUid);
		jsonObject.addProperty("hxid", this.activity.newHxId);
		try {
			response = this.activity.fetchResponse("api.php?token=YOUR_API_TOKEN&action=inserthx&data="
					+ URLEncoder.encode(jsonObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			response = null;
		}
		if (response != null) {
			// Cleared first so a reply left by an earlier task is never read as this one's result.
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
			success = true;
		} else {
			success = false;
		}
		return success;
	}

	protected void handleBindResult(Boolean success) {
		super.onPostExecute(success);
		if (success) {
			if (null != this.activity.replyRet) {
				// Only ret "success" continues to toggleAttention. A null result is reported as a
				// connection error.
				if ("success".equals(this.activity.replyRet.getRet())) {
					this.activity.toggleAttention(this.activity.targetUid);
				} else {
					this.activity.showToast("关注失败");
				}
			} else {
				this.activity.showToast("服务器超时或连接失败！");
			}
		} else {
			this.activity.showToast("服务器超时或连接失败！");
		}
	}
}
