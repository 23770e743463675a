/*
 * Runs a search for the text in queryEdit and replaces the whole list with the results.
 * doInBackground posts the query and parses the reply into activity.result. onPostExecute then
 * builds a new adapter over the returned entries on the UI thread. The results come as one batch,
 * so pull-to-load is always turned off.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.adapter.CollegeKnowListAdapter;
import com.yf.bangchuang.model.CollegeKnowRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class CollegeKnowListTask extends AsyncTask<Void, Void, Boolean> {
	CollegeKnowListTask(CollegeKnowListActivity activity) {
		this.activity = activity;
	}

	final CollegeKnowListActivity activity;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading("\u6b63\u5728\u83b7\u53d6\u77e5\u4e4e\u5217\u8868\u2026");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean ret = false;

		JsonObject json = new JsonObject();
		json.addProperty("content", activity.queryEdit.getText().toString());

		HttpResponse response = null;

		try {
			response = activity
					.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=searchasksdataforlist&data="
							+ URLEncoder.encode(json.toString(),
									"UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		if (response != null) {
			// Cleared first so a failed parse leaves null instead of an earlier search's result.
			activity.result = null;
			try {
				activity.result = activity.gson.fromJson(EntityUtils.toString(
						response.getEntity(), "utf-8"),
						CollegeKnowRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// ret only says a response arrived; a body that fails to parse still gives true, with
			// result left null.
			ret = true;
		}

		return ret;
	}

	@Override
	protected void onPostExecute(final Boolean ret) {
		super.onPostExecute(ret);

		activity.hideLoading();

		if (ret) {
			if (activity.result != null) {
				activity.items = activity.result.getMsg();

				activity.listView.setPullLoadEnable(false);

				activity.listAdapter = new CollegeKnowListAdapter(
						activity.application, activity, activity.items,
						activity.itemType, activity.screenWidth,
						activity.density);
				activity.listView.setAdapter(activity.listAdapter);
			} else {
				// Relies on listAdapter having been created by an earlier successful search; items
				// here is the list that search returned.
				activity.items.clear();
				activity.listAdapter.notifyDataSetChanged();
			}
		} else {
			activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
		}
	}
}
