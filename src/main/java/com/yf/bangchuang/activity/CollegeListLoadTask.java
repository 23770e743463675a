/*
 * Pages through school or book entries and shares its paging state with the activity. lastItemId
 * is the cursor, pageIndex marks whether the adapter exists yet, and result carries the parsed
 * reply from doInBackground to onPostExecute. Each finished run appends to items and moves
 * lastItemId to the catid of the last entry held, so the next run continues from there.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.CollegeListAdapter;
import com.yf.bangchuang.model.CollegeModel;
import com.yf.bangchuang.model.CollegeRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Loads one page of up to 10 entries after lastItemId and appends it to items. activityMode 1
 * selects school data and anything else selects books.
 */
class CollegeListLoadTask extends AsyncTask<Void, Void, Boolean> {
	CollegeListLoadTask(CollegeListActivity activity) {
		this.activity = activity;
	}

	final CollegeListActivity activity;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (activity.activityMode == 1)
			activity.showLoading("\u6b63\u5728\u83b7\u53d6\u6d3b\u52a8\u901a\u544a\u5217\u8868\u2026");
		else
			activity.showLoading("\u6b63\u5728\u83b7\u53d6\u4e66\u7bb1\u5217\u8868\u2026");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean ret = false;

		JsonObject json = new JsonObject();

		if (activity.activityMode == 1)
			json.addProperty("cityid", BaseApplication.getApp().getCity());
		else
			json.addProperty("cityid", "0");

		json.addProperty("minid", activity.lastItemId);
		json.addProperty("limit", "10");
		json.addProperty("isindex", "0");
		// Only mode 1 sends uid and expiration; a user with no UID is sent as "0".
		if (activity.activityMode == 1) {
			if (BaseApplication.loginUserModel.getUID() == null){
				json.addProperty("uid", "0");
			} else {
				json.addProperty("uid", BaseApplication.loginUserModel.getUID());
			}
			json.addProperty("expiration", activity.statusType);
		}

		HttpResponse response = null;

		try {
			if (activity.activityMode == 1)
				response = activity
						.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getschooldata&data="
								+ URLEncoder.encode(json.toString(),
										"UTF-8"));
			else
				response = activity
						.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getbooksdata&data="
								+ URLEncoder.encode(json.toString(),
										"UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			// UTF-8 is always supported in Java, so this is not expected to run; if it did,
			// response stays null and the task reports failure.
			e1.printStackTrace();
		}

		if (response != null) {
			// Reset before parsing so a failed parse leaves null instead of the previous page,
			// which would otherwise be appended again.
			activity.result = null;
			try {
				activity.result = activity.gson.fromJson(EntityUtils.toString(
						response.getEntity(), "utf-8"), CollegeRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// true whenever a response arrived, even when the body did not parse and result is
			// still null.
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
				for (CollegeModel item : activity.result.getMsg()) {
					activity.items.add(item);
				}

				// Guarded because an empty list has no last item; with nothing held, lastItemId
				// keeps its value.
				if (activity.items.size() > 0) {
					activity.lastItemId = activity.items.get(
							activity.items.size() - 1).getCatid();
				}

				// Only an empty page turns pull-to-load off. A later page of, say, 4 entries
				// leaves it on, so one more request is made, and that request comes back empty and
				// turns it off.
				if (activity.result.getMsg().size() == 0) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
			} else {
				// With no result, items and lastItemId stay as they were, but on the first page
				// the adapter below is still created over the current items.
				activity.showToast("\u6ca1\u6709\u66f4\u591a\u5185\u5bb9\u4e86\uff01");
			}

			// The adapter is built once, on the first page. Later pages add to the same items list
			// it was given and notify it.
			if (activity.pageIndex == 0) {
				activity.pageIndex = 1;

				activity.listAdapter = new CollegeListAdapter(
						activity.application, activity, activity.items,
						activity.activityMode, activity.screenWidth,
						activity.density);
				activity.listView.setAdapter(activity.listAdapter);

				// Runs after the check above and overrides it on the first page: 7 entries are
				// enabled above because 7 is not 0, then disabled here because 7 < 10.
				if (activity.items.size() < 10) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
			} else {
				activity.listAdapter.notifyDataSetChanged();
			}

		} else {
			activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
		}

	}
}
