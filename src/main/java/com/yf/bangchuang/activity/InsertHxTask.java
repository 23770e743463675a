/*
 * Uses the activity's fields as both its input and its output. selectedUid and newHxId go into the
 * request, and the parsed reply is stored in insertHxJson. Only a ret of "success" goes on to
 * toggleAttention, which starts the follow request itself.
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
 * Sends the chat id in newHxId together with the uid in selectedUid to the server, then follows
 * that user on success.
 */
class InsertHxTask extends AsyncTask<Void, Void, Boolean> {
	InsertHxTask(CollegeMyKnowListActivity activity) {
		this.activity = activity;
	}

	final CollegeMyKnowListActivity activity;

	@Override
	protected void onPreExecute() {
		// No loading view is shown while this request runs; only the toasts below report problems.
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean ret = false;

		JsonObject json = new JsonObject();
		json.addProperty("uid", activity.selectedUid);
		json.addProperty("hxid", activity.newHxId);

		HttpResponse response = null;

		try {
			response = activity
					.fetchResponse("api.php?token=YOUR_API_TOKEN&action=inserthx&data="
							+ URLEncoder.encode(json.toString(),
									"UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		if (response != null) {
			// Reset before parsing so a failed parse leaves null instead of a reply from an
			// earlier run.
			activity.insertHxJson = null;
			try {
				activity.insertHxJson = activity.gson.fromJson(EntityUtils.toString(
						response.getEntity(), "utf-8"), GetLoginJson.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// true whenever a response arrived, whether or not its body parsed.
			ret = true;
		}

		return ret;
	}

	@Override
	protected void onPostExecute(final Boolean ret) {
		super.onPostExecute(ret);

		if (ret) {
			// A null insertHxJson, e.g. from an unparsable body, is reported like a failed
			// connection.
			if (activity.insertHxJson != null) {
				if ("success".equals(activity.insertHxJson.getRet())) {
					// Passes selectedUid, the same value just sent as uid, so the follow targets
					// the user whose chat id was recorded.
					activity.toggleAttention(activity.selectedUid);
				} else {
					activity.showToast("关注失败");
				}
			} else {
				activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
			}
		} else {
			activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
		}

	}
}
